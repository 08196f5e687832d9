/*
 * Sends the edited send time to the server when the save button is tapped. It checks that a date
 * was chosen, puts the button into its loading state, builds the sms_id, send_time and network_id
 * form fields from the dialog's schedule and selectedDate, and posts them to "sms/edit_schedule".
 * SendScheduleResponse handles the reply, with a ScheduleDialogHolder that lets it reach this
 * dialog.
 */
package app.schedule.editdialog;

import android.util.Log;

import app.common.Utils;
import app.schedule.request.SendScheduleResponse;
import app.schedule.request.SmsSendContext;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

public class SaveScheduleListener implements MyButton.ClickListener {
    public final EditSchedulesDialog dialog;

    public SaveScheduleListener(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // A schedule stored without a send time has no date until one is picked.
        if (dialog.selectedDate == null) {
            // Returning before showLoading means the button never enters its loading state when no
            // request goes out.
            Utils.showDialog(dialog.context, dialog.context.getResources().getString(R.string.select_date_alert));
            return;
        }
        dialog.saveButton.showLoading();
        SmsSendContext sendContext = new SmsSendContext(dialog.context, null, dialog.dialogName);
        String smsId = dialog.schedule.smsId;
        // Uses the same pattern the dialog parsed with, so a pick at 14:05 is sent as that day's
        // date followed by "14:05".
        String sendTime = dialog.dateFormat.format(dialog.selectedDate);
        String networkId = dialog.schedule.networkId;
        ScheduleDialogHolder holder = new ScheduleDialogHolder(dialog);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("sms_id", smsId);
            params.put("send_time", sendTime);
            params.put("network_id", networkId);
            new VolleyResponse(sendContext.context, sendContext.progress)
                    .postRequest(params, "sms/edit_schedule", sendContext.tag, new SendScheduleResponse(sendContext, holder));
        } catch (Exception e) {
            // Exceptions thrown while building or posting the request are only logged under the
            // tag "Exception".
            Log.d("Exception", e.toString());
        }
    }
}
