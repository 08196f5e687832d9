package app.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.Notification.NotificationActivity;

public class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationActivity activity;

    public NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Cancels the activity's pending requests by their tag, then reloads; the spinner is
        // stopped at once rather than when the response arrives.
        AppController.getInstance().cancelPendingRequests(this.activity.logTag);
        this.activity.loadNotifications(true);
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
