/*
 * On click, cancels pending requests tagged with the activity's log tag so an older reply can't
 * arrive after the restart, then reloads the list with loadUsers(true).
 */
package sharedusers;

import android.view.View;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class ReloadSharedUsersClickListener implements View.OnClickListener {

    public final SharedUsersActivity activity;

    public ReloadSharedUsersClickListener(SharedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppController.getInstance().cancelPendingRequests(this.activity.logTag);
        activity.loadUsers(true);
    }
}
