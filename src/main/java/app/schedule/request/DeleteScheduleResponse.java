/*
 * Handles the server reply to a delete-schedule request. On success it parses the body and asks
 * ListStatusSMSActivity to reload its list; on failure it shows the server's "error" text in a
 * dialog and switches the activity's progress view back to its content.
 */
package app.schedule.request;

import app.common.Utils;
import app.sms.status.ui.ActivityCallbackAdapter;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteScheduleResponse implements VolleyResponse.ResponseCallback {
    public final SmsActionContext.SmsActionCallback callback;

    public DeleteScheduleResponse(SmsActionContext context, SmsActionContext.SmsActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            JsonUtil.getString(root, "success");
            // This cast needs the callback to be an ActivityCallbackAdapter, or it throws
            // ClassCastException.
            ActivityCallbackAdapter cb = (ActivityCallbackAdapter) callback;
            ListStatusSMSActivity.requestList(cb.activity, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String message = JsonUtil.getString(root, "error");
            ActivityCallbackAdapter cb = (ActivityCallbackAdapter) callback;
            Utils.showDialog(cb.activity.context, message);
            cb.activity.progressView.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
