/*
 * When its cancel button is clicked, closes the add-sub-user dialog without sending anything.
 */
package app.subusers.dialogs;

import android.view.View;

public class AddSubUsersCancelListener implements View.OnClickListener {

    public final AddSubUsersDialog dialog;

    public AddSubUsersCancelListener(AddSubUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
