package app.sms.status.ui;

import app.schedule.editdialog.EditSchedulesDialog;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

/**
 * Holds the activity so SendScheduleResponse can reach it through the dialog's listener.
 */
public class DeleteCallbackAdapter implements EditSchedulesDialog.EditSchedulesDialogListener {
    public final ListStatusSMSActivity activity;

    public DeleteCallbackAdapter(ListStatusSMSActivity activity) {
        this.activity = activity;
    }
}
