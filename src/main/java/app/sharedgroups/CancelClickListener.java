/*
 * Click handler that dismisses the CustomAlertDialog given to its constructor, used as a dialog's
 * cancel button.
 */
package app.sharedgroups;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class CancelClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public CancelClickListener(SharedGroupsDialogListener owner, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
