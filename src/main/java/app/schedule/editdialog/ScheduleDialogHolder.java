/*
 * Wraps the edit dialog as a SmsSendContext.SmsSendCallback so the send-schedule response handler
 * can reach it.
 */
package app.schedule.editdialog;

import app.schedule.request.SmsSendContext;

public class ScheduleDialogHolder implements SmsSendContext.SmsSendCallback {
    public final EditSchedulesDialog dialog;

    public ScheduleDialogHolder(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }
}
