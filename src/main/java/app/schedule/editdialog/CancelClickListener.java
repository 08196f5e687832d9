/*
 * Closes the owning schedule-edit dialog when its cancel button is tapped, without saving
 * anything.
 */
package app.schedule.editdialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final EditSchedulesDialog dialog;

    public CancelClickListener(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
