/*
 * Wraps a ListStatusSMSActivity as a delete-action callback, so DeleteScheduleResponse can reach
 * the activity to reload its list or show errors.
 */
package app.sms.status.ui;

import app.schedule.request.SmsActionContext;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class ActivityCallbackAdapter implements SmsActionContext.SmsActionCallback {
    public final ListStatusSMSActivity activity;

    public ActivityCallbackAdapter(ListStatusSMSActivity activity) {
        this.activity = activity;
    }
}
