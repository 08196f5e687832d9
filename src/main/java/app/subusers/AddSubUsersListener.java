/*
 * Shows the success message from the add-sub-user dialog as a toast through the activity's helper,
 * once that dialog reports a finished add.
 */
package app.subusers;

import app.subusers.dialogs.AddSubUsersDialog;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class AddSubUsersListener implements AddSubUsersDialog.AddSubUsersDialogListener {

    public final SubUsersActivity activity;

    public AddSubUsersListener(SubUsersActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(String message) {
        activity.helper.showToast(message);
    }
}
