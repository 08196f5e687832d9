/*
 * Listener that the edit-schedule dialog calls back with a result message; it keeps the status
 * list activity only for its context and shows the message as a toast, nothing more.
 */
package app.sms.status.ui;

import app.schedule.editdialog.EditSchedulesDialog;
import app.ui.toast.ToastHelper;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

/**
 * Holds the activity so SendScheduleResponse can reach it through the dialog's listener.
 */
public class ScheduleEditedListener implements EditSchedulesDialog.EditSchedulesDialogListener {
    public final ListStatusSMSActivity activity;

    public ScheduleEditedListener(ListStatusSMSActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the server's success message once a new send time is saved.
     */
    @Override
    public void onResult(String message) {
        new ToastHelper(activity.context).showToast(message);
    }
}
