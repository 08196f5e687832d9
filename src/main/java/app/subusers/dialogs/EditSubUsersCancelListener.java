/*
 * When its cancel button is clicked, closes the edit-sub-user dialog without saving.
 */
package app.subusers.dialogs;

import android.view.View;

public class EditSubUsersCancelListener implements View.OnClickListener {

    public final EditSubUsersDialog dialog;

    public EditSubUsersCancelListener(EditSubUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
