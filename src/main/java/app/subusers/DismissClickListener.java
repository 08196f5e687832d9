/*
 * Closes the given alert dialog when clicked; the options callback passed to the constructor is
 * not kept.
 */
package app.subusers;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class DismissClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public DismissClickListener(SubUsersOptionsCallback editDialog, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
