/*
 * On swipe-to-refresh, it first cancels pending requests under the activity's tag, then calls
 * loadList(true). It hides the swipe spinner straight away rather than waiting for the reply.
 */
package app.sms.status.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListStatusSMSActivity activity;

    public RefreshListener(ListStatusSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AppController.getInstance().cancelPendingRequests(activity.tag);
        activity.loadList(true);
        activity.swipeRefresh.setRefreshing(false);
    }
}
