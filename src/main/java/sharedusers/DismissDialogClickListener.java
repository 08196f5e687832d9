/*
 * Closes the given CustomAlertDialog on click and does nothing else. Only the dialog argument is
 * kept from the constructor.
 */
package sharedusers;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class DismissDialogClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public DismissDialogClickListener(SharedUsersActivityHolder activityHolder, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
