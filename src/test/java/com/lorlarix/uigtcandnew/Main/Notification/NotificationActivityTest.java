/*
 * Drives the notification screen the way a user would. Each test signs in, launches the main
 * screen, taps its bell, and then reads what the list or its state views show. The server's store
 * decides which notifications exist and for which account. Answers arrive asynchronously, so every
 * check first waits with await. The rows are read only after the helpers lay the list out by hand.
 */
package com.lorlarix.uigtcandnew.Main.Notification;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.notification.NotificationRefreshListener;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

public class NotificationActivityTest extends AppTest {

    /** Signs in, starts the app and taps the bell of the main screen. */
    private NotificationActivity open(String mobile, String password) {
        signIn(mobile, password);
        MainActivity main = (MainActivity) launch();
        // Runs the queued fragment transactions so the main screen's views, the bell among them,
        // are in place before the tap.
        main.getSupportFragmentManager().executePendingTransactions();
        // Takes off the queue the activity the main screen starts on launch, so that next(main)
        // below returns the screen the bell started rather than that one.
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        main.notificationLayout.performClick();
        return (NotificationActivity) next(main);
    }

    private static String rowText(NotificationActivity screen, int position) {
        // Robolectric does not lay views out by itself, and without this measure and layout pass
        // findViewHolderForAdapterPosition returns null. The 2000 px height leaves room for
        // several rows to be bound.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 320, 2000);
        return ((TextView) screen.recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.textViewName)).getText().toString();
    }

    private static String shownText(NotificationActivity screen, int id) {
        return ((TextView) screen.progressActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void bellOpensTheAccountsNotificationsNewestFirst() {
        server.store().addNotification("96550000001", "Welcome aboard");
        server.store().addNotification("96550000001", "100 points were added to your balance.");
        // A second account with a notification of its own: the count of 2 below shows that only
        // the signed-in account's items reach the list.
        server.store().createAccount("96550000002", "secret2", true, 0);
        server.store().addNotification("96550000002", "Not for the demo user");
        NotificationActivity screen = open("96550000001", "secret1");
        assertEquals(screen.getString(R.string.Notification), screen.titleText.getText().toString());
        await(() -> screen.adapter != null);
        assertEquals(2, screen.adapter.getItemCount());
        // Position 0 holds the notification added last, so the list runs newest first.
        assertEquals("100 points were added to your balance.", rowText(screen, 0));
        assertEquals("Welcome aboard", rowText(screen, 1));
    }

    @Test
    public void emptyListOffersReloadAndPullToRefreshLoadsAgain() {
        NotificationActivity screen = open("96550000001", "secret1");
        // An empty list is shown through the error view, which carries the reload button read
        // below.
        await(() -> screen.progressActivity.errorView != null);
        assertEquals(screen.getString(R.string.empty_title_notification), shownText(screen, R.id.textViewTitle));
        TextView reload = screen.progressActivity.findViewById(R.id.button);
        assertEquals(screen.getString(R.string.reload), reload.getText().toString());

        server.store().addNotification("96550000001", "First news");
        reload.performClick();
        await(() -> screen.adapter != null);
        assertEquals(View.GONE, screen.progressActivity.errorView.getVisibility());
        assertEquals("First news", rowText(screen, 0));

        server.store().addNotification("96550000001", "Second news");
        // Calls the pull-to-refresh listener directly, as a swipe gesture would, so the second
        // item only appears through a fresh load.
        new NotificationRefreshListener(screen).onRefresh();
        await(() -> screen.adapter.getItemCount() == 2);
        assertEquals("Second news", rowText(screen, 0));
    }

    @Test
    public void serverErrorIsShown() {
        // The trailing argument bans the notifications endpoint for this account. The server then
        // refuses, and its text lands in the empty view rather than the error view.
        server.store().createAccount("96550000002", "secret2", true, 0, "cpanel/get_pushnotifications");
        NotificationActivity screen = open("96550000002", "secret2");
        await(() -> screen.progressActivity.emptyView != null);
        assertEquals("You are not allowed to use this feature.", shownText(screen, R.id.textViewTitle));
    }
}
