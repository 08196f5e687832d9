/*
 * Row listener for NotificationAdapter; its constructor takes the activity but keeps nothing from
 * it.
 */
package app.notification;

import app.notification.adapter.NotificationAdapter;

import com.lorlarix.uigtcandnew.Main.Notification.NotificationActivity;

public class NotificationRowListener implements NotificationAdapter.RowListener {
    public NotificationRowListener(NotificationActivity activity) {
    }
}
