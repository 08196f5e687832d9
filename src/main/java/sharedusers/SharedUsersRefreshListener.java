/*
 * Handles pull-to-refresh on the shared users list. It cancels requests tagged with the activity's
 * log tag, reloads with loadUsers(true), and stops the spinner.
 */
package sharedusers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class SharedUsersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SharedUsersActivity activity;

    public SharedUsersRefreshListener(SharedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AppController.getInstance().cancelPendingRequests(this.activity.logTag);
        activity.loadUsers(true);
        // The spinner stops right after the reload is started, not when its reply arrives.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
