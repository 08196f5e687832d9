/*
 * Closes the NotificationActivity it was built with by calling finish on it whenever the bound
 * view is clicked.
 */
package app.notification;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Notification.NotificationActivity;

public class NotificationCloseListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public NotificationCloseListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
