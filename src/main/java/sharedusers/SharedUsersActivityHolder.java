package sharedusers;

import app.sharedusers.ui.SharedUsersAdapter;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

/**
 * Wraps the activity so the adapter can reach it as a SharedUsersAdapter.SharedUsersListener.
 */
public class SharedUsersActivityHolder implements SharedUsersAdapter.SharedUsersListener {

    public final SharedUsersActivity activity;

    public SharedUsersActivityHolder(SharedUsersActivity activity) {
        this.activity = activity;
    }
}
