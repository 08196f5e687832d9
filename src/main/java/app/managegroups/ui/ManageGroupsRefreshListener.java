/*
 * Swipe-to-refresh handler for the groups screen. It cancels outstanding requests under the
 * activity's tag and then reloads the list.
 */
package app.managegroups.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsRefreshListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Cancelling must come before loadGroups. Otherwise a new load sent under the same tag
        // would be cancelled too.
        AppController.getInstance().cancelPendingRequests(activity.requestTag);
        activity.loadGroups(true);
        // The spinner is hidden as soon as loadGroups returns, not when its result arrives.
        activity.swipeRefresh.setRefreshing(false);
    }
}
