/*
 * Turns the server's pre-send quote into a confirmation screen. On success it reads the summary
 * fields and the per-network point_details array, appends one PointDetail per entry to the owning
 * SendSmsRequest's points list, and hands that list plus an SmsConfirmResult to the callback. On
 * failure it shows the "error" text in a dialog and stops the confirm button's loading state. The
 * callback must be a SendConfirmOpener for either path.
 */
package app.sms.sender.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.sms.model.SmsConfirmResult;
import app.sms.points.model.PointDetail;
import app.sms.send.SendConfirmOpener;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsListener implements VolleyResponse.ResponseCallback {

    public final SendSmsRequest owner;
    public final SendSmsRequest.Callback callback;

    public PointsListener(SendSmsRequest sendSmsRequest, SendSmsRequest.Callback callback) {
        owner = sendSmsRequest;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {

            JSONObject object = new JSONObject(response);
            String total_numbers = JsonUtil.getString(object,"total_numbers");
            String total_points_needed = JsonUtil.getString(object,"total_points_needed");
            String send_type = JsonUtil.getString(object,"send_type");
            String send_time = JsonUtil.getString(object,"send_time");
            String sms_content = JsonUtil.getString(object,"sms_content");
            String sender_id = JsonUtil.getString(object,"sender_id");
            String msg_count = JsonUtil.getString(object,"msg_count");
            String char_count = JsonUtil.getString(object,"char_count");
            JSONArray pointDetails = JsonUtil.getArray(object,"point_details");

            // Entries are appended rather than replacing earlier ones, so points keeps whatever
            // the owner already held.
            for (int i = 0; i < pointDetails.length(); i++){
                JSONObject detailEntry = pointDetails.getJSONObject(i);
                String network = JsonUtil.getString(detailEntry,"network");
                String totalNumbers = JsonUtil.getString(detailEntry,"total_numbers");
                String pointsNeeded = JsonUtil.getString(detailEntry,"points_needed");
                String unitPoint = JsonUtil.getString(detailEntry,"unit_point");

                // The keys are read in a different order than the PointDetail constructor takes
                // them: totalNumbers, pointsNeeded, network, unitPoint.
                owner.points.add(new PointDetail(totalNumbers,pointsNeeded,network,unitPoint));
            }

            // The argument order must match the SmsConfirmResult constructor; all eight values
            // stay strings as read.
            final SmsConfirmResult confirmResult = new SmsConfirmResult(total_numbers,total_points_needed,send_type,send_time,sms_content,sender_id,msg_count,char_count);

            ((SendConfirmOpener)callback).openConfirm(owner.points,confirmResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {

            JSONObject object = new JSONObject(response);
            String error = JsonUtil.getString(object,"error");
            // The dialog is shown before hideLoading, and both go through the opener's
            // sendActivity.
            Utils.showDialog(((SendConfirmOpener)callback).sendActivity.context,error);
            ((SendConfirmOpener)callback).sendActivity.confirmButton.hideLoading();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
