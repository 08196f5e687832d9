/*
 * Handles the swipe-to-refresh gesture on the ValreTor screen by cancelling pending requests and
 * reloading the numbers list.
 */
package app.valretor.multiple;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ValreTorActivity activity;

    public ValreTorRefreshListener(ValreTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Requests tagged with the activity's logTag are cancelled before the reload starts.
        AppController.getInstance().cancelPendingRequests(activity.logTag);
        activity.loadNumbers(true);
        // The swipe spinner is turned off as soon as loadNumbers returns.
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
