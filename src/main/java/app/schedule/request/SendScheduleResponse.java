/*
 * Handles the server reply to saving a scheduled SMS from the edit dialog. On success it reloads
 * the list of the activity held by the dialog's listener, passes the server's "success" text to
 * that listener, stops the save button's spinner and closes the dialog. On failure it stops the
 * spinner and shows the server's "error" text, leaving the dialog open.
 */
package app.schedule.request;

import app.common.Utils;
import app.sms.status.ui.ScheduleEditedListener;
import app.schedule.editdialog.ScheduleDialogHolder;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;
import com.lorlarix.uigtcandnew.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SendScheduleResponse implements VolleyResponse.ResponseCallback {
    public final SmsSendContext.SmsSendCallback callback;

    public SendScheduleResponse(SmsSendContext context, SmsSendContext.SmsSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String message = JsonUtil.getString(root, "success");
            // The callback must be a ScheduleDialogHolder whose dialog listener is a
            // ScheduleEditedListener, or these casts throw.
            ScheduleDialogHolder holder = (ScheduleDialogHolder) callback;
            // The list reload is requested before onResult and dismiss, so it still runs if those
            // later steps change the dialog.
            ListStatusSMSActivity.requestList(((ScheduleEditedListener) holder.dialog.listener).activity, true);
            holder.dialog.listener.onResult(message);
            // The spinner is stopped before dismiss so the button is no longer loading once the
            // dialog is gone.
            holder.dialog.saveButton.hideLoading();
            holder.dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            ((ScheduleDialogHolder) callback).dialog.saveButton.hideLoading();
            Utils.showDialog(((ScheduleDialogHolder) callback).dialog.context, ((ScheduleDialogHolder) callback).dialog.context.getResources().getString(R.string.rrror_time_content));
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String message = JsonUtil.getString(root, "error");
            ScheduleDialogHolder holder = (ScheduleDialogHolder) callback;
            holder.dialog.saveButton.hideLoading();
            Utils.showDialog(holder.dialog.context, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
