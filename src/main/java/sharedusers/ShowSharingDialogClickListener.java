/*
 * Opens the share dialog on click by calling the static SharedUsersActivity.showShareDialog with
 * the held activity and a null second argument.
 */
package sharedusers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class ShowSharingDialogClickListener implements View.OnClickListener {

    public final SharedUsersActivity activity;

    public ShowSharingDialogClickListener(SharedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedUsersActivity.showShareDialog(activity, null);
    }
}
