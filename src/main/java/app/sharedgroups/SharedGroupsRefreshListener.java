/*
 * Swipe-to-refresh handler that cancels requests pending under the activity's tag and reloads the
 * shared groups.
 */
package app.sharedgroups;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class SharedGroupsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SharedGroupsActivity activity;

    public SharedGroupsRefreshListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        AppController.getInstance().cancelPendingRequests(activity.tag);
        activity.loadSharedGroups(true);
        // The refresh spinner is turned off as soon as the load has been started, without waiting
        // for its result.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
