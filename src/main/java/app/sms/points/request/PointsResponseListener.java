/*
 * Handles the server's reply to a confirmed send. On success it passes the "success" field to the
 * callback; on failure it restores the progress view's content and shows the "error" field in a
 * dialog. Both paths cast the callback to ConfirmSuccessHandler, so it must be one.
 */
package app.sms.points.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.sms.confirm.ConfirmSuccessHandler;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsResponseListener implements VolleyResponse.ResponseCallback {


    public final PointsRequest.Callback callback;


    public PointsResponseListener(PointsRequest pointsRequest, PointsRequest.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {

            // An unparsable body throws JSONException, which is caught below, so neither the
            // callback nor the dialog runs.
            JSONObject object = new JSONObject(response);
            String success = JsonUtil.getString(object,"success");
            ((ConfirmSuccessHandler)callback).onSendSuccess(success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {

            JSONObject object = new JSONObject(response);
            String error = JsonUtil.getString(object,"error");
            ((ConfirmSuccessHandler)callback).confirmActivity.progressView.showContent();
            Utils.showDialog(((ConfirmSuccessHandler)callback).confirmActivity.context,error);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
