/*
 * Confirms deletion of one scheduled SMS. On click it puts the activity's progress view into
 * loading and posts the schedule's sms_id and network_id to sms/delete_schedule under the
 * activity's tag. It then closes the confirmation dialog. DeleteScheduleResponse handles the reply
 * by reloading the list or showing the error.
 */
package app.sms.status.ui;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.sms.client.main.manage.status.model.SmsSchedule;
import app.schedule.request.DeleteScheduleResponse;
import app.schedule.request.SmsActionContext;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

import java.util.HashMap;

public class DeleteScheduleClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final SmsSchedule schedule;
    public final ListStatusSMSActivity activity;

    public DeleteScheduleClickListener(ListStatusSMSActivity activity,
                                       SmsSchedule schedule,
                                       CustomAlertDialog dialog) {
        this.activity = activity;
        this.schedule = schedule;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.progressView.showLoading();
        SmsActionContext actionContext = new SmsActionContext(activity.context, activity.progressView, activity.tag);
        ActivityCallbackAdapter callback = new ActivityCallbackAdapter(activity);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("sms_id", schedule.smsId);
            params.put("network_id", schedule.networkId);
            // Because it uses the activity's tag, this request is among those RefreshListener
            // cancels through AppController.
            new VolleyResponse(actionContext.context, actionContext.progress).postRequest(params, "sms/delete_schedule", actionContext.tag, new DeleteScheduleResponse(actionContext, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // The dialog closes whether or not the post threw.
        dialog.dismiss();
    }
}
