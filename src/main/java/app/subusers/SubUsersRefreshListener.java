/*
 * On a swipe-to-refresh gesture, reloads the sub-user list after cancelling requests still pending
 * under the activity's tag.
 */
package app.subusers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class SubUsersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final SubUsersActivity activity;

    public SubUsersRefreshListener(SubUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Cancelling first stops earlier replies under this tag from arriving during the reload.
        AppController.getInstance().cancelPendingRequests(activity.tag);
        activity.loadSubUsers(true);
        // The swipe spinner is cleared at once instead of when the reload finishes.
        activity.swipeRefresh.setRefreshing(false);
    }
}
