/*
 * Keeps the activity behind the list adapter's sub-user action interface and adds no methods of
 * its own.
 */
package app.subusers;

import subusers.list.SubUsersAdapter;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class SubUsersHolderListener implements SubUsersAdapter.SubUserActionListener {

    public final SubUsersActivity activity;

    public SubUsersHolderListener(SubUsersActivity activity) {
        this.activity = activity;
    }

}
