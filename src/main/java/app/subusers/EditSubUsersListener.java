/*
 * Shows the success message from the edit-sub-user dialog as a toast through the activity's
 * helper, once that dialog reports a finished edit.
 */
package app.subusers;

import app.subusers.dialogs.EditSubUsersDialog;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class EditSubUsersListener implements EditSubUsersDialog.EditSubUsersDialogListener {

    public final SubUsersActivity activity;

    public EditSubUsersListener(SubUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.helper.showToast(message);
    }
}
