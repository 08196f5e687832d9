/*
 * Robolectric UI tests that drive the SMS status list screen end to end against a stub server
 * whose store each test seeds first. A typical test adds messages to `server.store()`, then calls
 * `open`, which signs in, launches the app, opens the drawer's SMS section, taps one list entry
 * and waits until loading ends. The helpers below fake gestures such as pull to refresh, scrolling
 * to a row and moving the date picker, and they read visible text by walking view trees. Changing
 * the store after the screen has loaded stands for the server's data changing meanwhile. Server
 * refusals, a stopped server and HTML error pages are checked as progress-view states, dialogs and
 * toasts.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.SMSDetails.SMSDetailsActivity;
import com.lorlarix.uigtcandnew.R;

import java.lang.reflect.Field;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.schedule.editdialog.EditSchedulesDialog;
import stub.api.Store;

/** The SMS status lists, reached from the app's start through the drawer's SMS section. */
public class ListStatusSMSActivityTest extends AppTest {

    /**
     * Used both to sign in and as the owner of every seeded message, so a list opened through
     * `open` shows exactly the messages added for this account.
     */
    static final String DEMO = "96550000001";

    /** A scheduled SMS of the demo account, due tomorrow at 10:30. */
    Store.Sms scheduled(String content) {
        Store.Sms m = server.store().addSms(DEMO, Store.SCHEDULED, "SMS-INFO", content, "96590000001");
        // Setting the time to tomorrow keeps the message in the future. Tests compare screen text
        // against this exact string in the `Store.MINUTE` format, and the reschedule tests parse
        // it back with the same formatter.
        m.parts.get(0).sendTime = LocalDateTime.now().plusDays(1).withHour(10).withMinute(30).format(Store.MINUTE);
        return m;
    }

    /** Signs in, starts the app, opens the drawer's SMS section and taps the given entry. */
    ListStatusSMSActivity open(int entry) {
        signIn(DEMO, "secret1");
        // The drawer is opened only after `launch` has brought up MainActivity. Activities that
        // were already started get drained there, so the `next(main)` call below returns the list
        // screen that the tap opened.
        Activity main = openSmsMenu(launch());
        main.findViewById(entry).performClick();
        ListStatusSMSActivity list = (ListStatusSMSActivity) next(main);
        // Callers then check whether the screen ended on content, error or empty, so waiting for
        // any state other than loading is enough here.
        await(() -> !list.progressView.getState().equals("type_loading"));
        return list;
    }

    /** Taps the SMS row of MainActivity's drawer, after the send screen it opens on top is left. */
    public static Activity openSmsMenu(Activity main) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // By this point the loop above has emptied the queue of started activities, so the send
        // screen opened at start-up cannot be mistaken for one that later taps open.
        RecyclerView drawer = ((com.lorlarix.uigtcandnew.Main.MainActivity) main).recyclerView;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            // `texts` puts a newline after every TextView, so the prefix "SMS\n" matches rows
            // whose first text is exactly "SMS". A row that merely starts with those letters, such
            // as "SMS Archive", does not match. Every matching row gets tapped.
            if (texts(row).startsWith("SMS\n")) tap(drawer, row);
        }
        // The SMS entries are inflated only once the section expands, so the test waits for one of
        // them before any caller looks up an entry id.
        await(() -> main.findViewById(R.id.linearLayoutSchedulesSMS) != null);
        return main;
    }

    /**
     * Collects text depth first in child order, with each TextView's text followed by a newline.
     * Other leaf views add nothing. For example, a row holding TextViews "SMS" and "3" gives
     * "SMS\n3\n". Tests match whole lines this way, as in "Message 1\n".
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * A finger pulls the list down; the layout then calls the listener the screen gave it, as it
     * does once its spinner has settled (Robolectric does not run the spinner's view animation).
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // All events share one down time. Each later event is stamped a little further on, so the
        // layout sees a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Moves run from y 25 to 400 in steps of 25, at times t+25 through t+400, and the finger
        // lifts at t+450 on y 400. The pull is long enough that the assert below finds the layout
        // refreshing.
        for (int y = 25; y <= 400; y += 25)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(layout.isRefreshing());
        // The listener is read from the library's private field `mListener` and called directly,
        // because the spinner animation that would call it never finishes under Robolectric. This
        // breaks if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static View row(ListStatusSMSActivity list, int position) {
        // Rows off screen have no view holder until scrolled into view. Scrolling to the last
        // loaded row is also what makes the list ask for its next page.
        list.listView.scrollToPosition(position);
        await(() -> list.listView.findViewHolderForAdapterPosition(position) != null);
        return list.listView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void scheduledListShowsTheAccountsScheduledSmsAndRefreshes() throws Exception {
        scheduled("Meeting at ten");
        // The archived message belongs to another status. The count of 1 checks that the scheduled
        // list filters it out.
        server.store().addSms(DEMO, Store.ARCHIVED, "SMS-INFO", "Sent already", "96560000001");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        assertEquals("Scheduled SMS", list.titleView.getText().toString());
        assertEquals(1, list.adapter.getItemCount());
        String shown = texts(row(list, 0));
        assertTrue(shown, shown.contains("Zain") && shown.contains("SMS-INFO") && shown.contains("Meeting at ten"));

        scheduled("Second one");
        // The second message exists only on the server until the refresh. Two rows and a stopped
        // spinner show that the refresh reloaded the list and then ended.
        pullToRefresh(list.swipeRefresh);
        await(() -> list.adapter.getItemCount() == 2);
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void emptyListShowsItsTextsAndReloadLoadsAgain() {
        ListStatusSMSActivity list = open(R.id.linearLayoutFailed);
        // An account with no failed messages lands on the error view, whose title names the list.
        // A refused request instead lands on the empty view, as the next test shows.
        assertEquals("type_error", list.progressView.getState());
        assertEquals("No failed", ((TextView) list.progressView.errorView.findViewById(R.id.textViewTitle)).getText().toString());
        server.store().addSms(DEMO, Store.FAILED, "SMS-INFO", "Did not go", "96550012345");
        // The error view's button loads again. A non-null adapter is taken as the sign that
        // content has arrived.
        list.progressView.errorView.findViewById(R.id.button).performClick();
        await(() -> list.adapter != null);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("type_content", list.progressView.getState());
    }

    @Test
    public void serverErrorShowsTheEmptyViewWithTheError() {
        // Banning the pending endpoint makes the stub refuse it. The screen then shows the
        // server's refusal text in the empty view.
        server.store().account(DEMO).bannedAreas.add("sms/pending");
        ListStatusSMSActivity list = open(R.id.linearLayoutPending);
        assertEquals("type_empty", list.progressView.getState());
        assertEquals("You are not allowed to use this feature.",
                ((TextView) list.progressView.emptyView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Twelve archived messages. The first page shows 11 of them, so scrolling to row 10 loads
        // the rest. "Message 1", added first, ends up at index 11. Its trailing newline stops the
        // check from also matching "Message 10" through "Message 12".
        for (int i = 1; i <= 12; i++) server.store().addSms(DEMO, Store.ARCHIVED, "SMS-INFO", "Message " + i, "96550012345");
        ListStatusSMSActivity list = open(R.id.linearLayoutArchived);
        assertEquals(11, list.adapter.getItemCount());
        row(list, 10);
        await(() -> list.adapter.getItemCount() == 12);
        assertTrue(texts(row(list, 11)).contains("Message 1\n"));
        assertNotNull(list.adapter.scheduleList.get(11));
        // After the final page the loader records that nothing more can be fetched, so further
        // scrolling requests no more pages.
        assertFalse(list.listLoader.hasMore);
    }

    @Test
    public void rowTapOpensTheScheduledSmsDetails() {
        Store.Sms m = scheduled("Meeting at ten");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        // `next(list)` returns the activity that this tap started. Details load on their own after
        // that, so the state is awaited before any field is read.
        row(list, 0).findViewById(R.id.linearLayoutItem).performClick();
        SMSDetailsActivity details = (SMSDetailsActivity) next(list);
        await(() -> details.progressView.getState().equals("type_content"));
        assertEquals("SMS details", details.titleView.getText().toString());
        assertEquals("Meeting at ten", details.contentView.getText().toString());
        assertEquals("SMS-INFO", details.senderIdView.getText().toString());
        assertEquals(m.parts.get(0).sendTime, details.scheduledTimeView.getText().toString());
        assertEquals("96590000001", details.numbersView.getText().toString());
        // A scheduled message has no delivery result yet, so the success, failed and ported cards
        // all stay hidden.
        assertEquals(View.GONE, details.successCard.getVisibility());
        assertEquals(View.GONE, details.failedCard.getVisibility());
        assertEquals(View.GONE, details.cardViewPorted.getVisibility());
    }

    @Test
    public void failedSmsDetailsShowTheFailedNumbersAndThePortedCard() {
        // The second number is marked as ported into the network of the first. Both recipients
        // fail, so the details list them joined by a comma and show the ported card.
        server.store().ported.put("96550012346", server.store().networkOf("96550012345").id);
        server.store().addSms(DEMO, Store.FAILED, "SMS-INFO", "Did not go", "96550012345", "96550012346");
        ListStatusSMSActivity list = open(R.id.linearLayoutFailed);
        View row = row(list, 0);
        // Rows in the failed list have both swipes disabled. Details open from
        // `linearLaterShowMessage`, not from `linearLayoutItem`.
        assertFalse(((SwipeLayout) row).isLeftSwipeEnabled());
        assertFalse(((SwipeLayout) row).isRightSwipeEnabled());
        row.findViewById(R.id.linearLaterShowMessage).performClick();
        SMSDetailsActivity details = (SMSDetailsActivity) next(list);
        await(() -> details.progressView.getState().equals("type_content"));
        assertEquals("96550012345,96550012346", details.failedSendToView.getText().toString());
        assertEquals(View.VISIBLE, details.failedCard.getVisibility());
        assertEquals(View.GONE, details.successCard.getVisibility());
        assertEquals("STC Kuwait", details.networkView.getText().toString());
        assertEquals(View.VISIBLE, details.cardViewPorted.getVisibility());
        assertEquals("Yes", details.portedView.getText().toString());
    }

    @Test
    public void detailsOfAMessageGoneMeanwhileShowTheError() {
        Store.Sms m = scheduled("Soon gone");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        // The message is removed after the list has loaded. The details request then gets the
        // server's not-found text in the empty view.
        server.store().sms.remove(m);
        row(list, 0).findViewById(R.id.linearLayoutItem).performClick();
        SMSDetailsActivity details = (SMSDetailsActivity) next(list);
        await(() -> details.progressView.getState().equals("type_empty"));
        assertEquals("The message was not found.",
                ((TextView) details.progressView.emptyView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void bannedAreasDisableTheirRowActions() {
        // Banning details and editing hides the suggested-campaign label and disables the right
        // swipe, while the left swipe stays on. A row tap then starts no activity.
        server.store().account(DEMO).bannedAreas.add("sms/sms_details");
        server.store().account(DEMO).bannedAreas.add("sms/edit_schedule");
        scheduled("Meeting at ten");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        View row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.textViewSuggestedCampaign).getVisibility());
        assertFalse(((SwipeLayout) row).isRightSwipeEnabled());
        assertTrue(((SwipeLayout) row).isLeftSwipeEnabled());
        row.findViewById(R.id.linearLayoutItem).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deletingAScheduledSmsRemovesItAndReloads() {
        Store.Sms m = scheduled("Cancel me");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        // Deleting the only scheduled message leaves nothing to reload. The list therefore ends on
        // the error view titled "No schedules".
        row(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this message",
                ((TextView) confirm.findViewById(R.id.textViewMessage)).getText().toString());
        confirm.findViewById(R.id.buttonOk).performClick();
        await(() -> list.progressView.getState().equals("type_error"));
        assertFalse(server.store().sms.contains(m));
        assertEquals("No schedules", ((TextView) list.progressView.errorView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void deletingAMessageNoLongerScheduledShowsTheError() {
        Store.Sms m = scheduled("Already sent");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        // The status changes on the server after the list has loaded, so the delete is refused.
        // The test waits for a dialog other than the confirmation, then checks that the message
        // and its row are both still there.
        m.parts.get(0).status = Store.ARCHIVED;
        row(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonOk).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm && list.progressView.getState().equals("type_content"));
        assertEquals("This message is no longer scheduled.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).getText().toString());
        assertTrue(server.store().sms.contains(m));
        assertEquals(1, list.adapter.getItemCount());
    }

    /** Opens the edit dialog of the first row and moves the picked send time one day on. */
    EditSchedulesDialog reschedule(ListStatusSMSActivity list) {
        row(list, 0).findViewById(R.id.linearLayoutEdit).performClick();
        EditSchedulesDialog edit = (EditSchedulesDialog) ShadowDialog.getLatestDialog();
        // Tapping the date row opens a second dialog holding the picker, and that dialog becomes
        // the latest one.
        edit.dateLayout.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's first child is taken as its day wheel. Raising its value by one moves the
        // date one day on, and the picker dialog's first Button confirms the choice. This relies
        // on the widget's child order.
        NumberPicker days = (NumberPicker) find(picker.getWindow().getDecorView(), SingleDateAndTimePicker.class).getChildAt(0);
        days.setValue(days.getValue() + 1);
        find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        return edit;
    }

    /**
     * Searches depth first and checks `v` itself first. It returns the first match, or null when
     * nothing in the tree has that type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void reschedulingSavesTheNewSendTime() {
        Store.Sms m = scheduled("Move me");
        String before = m.parts.get(0).sendTime;
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        EditSchedulesDialog edit = reschedule(list);
        // The expected time is computed from the seeded one: the same hour and minute, one day
        // later, in the same format.
        String after = LocalDateTime.parse(before, Store.MINUTE).plusDays(1).format(Store.MINUTE);
        assertEquals(after, edit.dateText.getText().toString());
        edit.saveButton.button.performClick();
        // The dialog closes only after a successful save. Only then are the store, the toast text
        // and finally the reloaded row checked.
        await(() -> !edit.isShowing());
        assertEquals(after, m.parts.get(0).sendTime);
        assertEquals("The message is now scheduled for " + after + ".",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textViewMessage)).getText().toString());
        await(() -> texts(row(list, 0)).contains(after));
    }

    @Test
    public void reschedulingAMessageNoLongerScheduledKeepsTheDialogOpen() {
        Store.Sms m = scheduled("Already sent");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        EditSchedulesDialog edit = reschedule(list);
        // The status changes while the dialog is open. The save is refused with an alert, and the
        // edit dialog stays up so the user can cancel.
        m.parts.get(0).status = Store.ARCHIVED;
        edit.saveButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != edit && ShadowDialog.getLatestDialog() instanceof app.common.dialog.CustomAlertDialog);
        assertEquals("This message is no longer scheduled.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).getText().toString());
        assertTrue(edit.isShowing());
    }

    @Test
    public void reschedulingWithoutAStoredTimeAsksForADate() {
        scheduled("No time yet");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        // Only the adapter's copy is blanked, not the store. Saving without a picked date
        // therefore shows the alert at once, without any await, and leaves the save button
        // enabled.
        list.adapter.scheduleList.get(0).sendTime = ""; // as a row the server sent without send_time
        row(list, 0).findViewById(R.id.linearLayoutEdit).performClick();
        EditSchedulesDialog edit = (EditSchedulesDialog) ShadowDialog.getLatestDialog();
        edit.saveButton.button.performClick();
        assertEquals(list.getString(R.string.select_date_alert), message(ShadowDialog.getLatestDialog()));
        assertTrue(edit.isShowing());
        assertTrue(edit.saveButton.button.isEnabled());
    }

    @Test
    public void reschedulingWithTheConnectionLostReleasesTheSaveButton() {
        scheduled("Move me");
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        EditSchedulesDialog edit = reschedule(list);
        // With the server stopped, the request fails. The generic `rrror_time_content` text
        // appears, and the save button is enabled again so the user can retry.
        server.stop();
        edit.saveButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof app.common.dialog.CustomAlertDialog);
        assertEquals(list.getString(R.string.rrror_time_content), message(ShadowDialog.getLatestDialog()));
        assertTrue(edit.saveButton.button.isEnabled());
    }

    /**
     * Reads the text view that alert and confirmation dialogs in these tests share under
     * `textViewMessage`.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** A broken server answers with an HTML page: the loading ends and the user is told. */
    @Test
    public void htmlErrorPagesEndTheLoadingWithAMessage() throws Exception {
        scheduled("Meeting at ten");
        // The first load gets a 500 with an HTML body. The refresh further down reaches content,
        // which shows that only one request was made to fail.
        server.failNext("sms/scheduled", 500);
        ListStatusSMSActivity list = open(R.id.linearLayoutSchedulesSMS);
        String retry = list.getString(R.string.rrror_time_content);
        assertEquals("type_empty", list.progressView.getState());
        assertEquals(retry, ((TextView) list.progressView.emptyView.findViewById(R.id.textViewTitle)).getText().toString());

        pullToRefresh(list.swipeRefresh);
        await(() -> list.adapter != null && list.progressView.getState().equals("type_content"));
        server.failNext("sms/edit_schedule", 500);
        EditSchedulesDialog edit = reschedule(list);
        edit.saveButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof app.common.dialog.CustomAlertDialog);
        assertEquals(retry, message(ShadowDialog.getLatestDialog()));
        assertTrue(edit.saveButton.button.isEnabled());
        // Cancelling closes the edit dialog, so the delete confirmation opened next becomes the
        // latest dialog.
        edit.cancelButton.performClick();

        server.failNext("sms/delete_schedule", 500);
        row(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.buttonOk).performClick();
        await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals(retry, message(ShadowDialog.getLatestDialog()));
        // A failed delete shows the retry text in a dialog but leaves the list's content in place.
        assertEquals("type_content", list.progressView.getState());

        server.failNext("sms/sms_details", 500);
        row(list, 0).findViewById(R.id.linearLayoutItem).performClick();
        SMSDetailsActivity details = (SMSDetailsActivity) next(list);
        // A failed details request ends the details screen on the empty view with the same retry
        // text.
        await(() -> !details.progressView.getState().equals("type_loading"));
        assertEquals("type_empty", details.progressView.getState());
        assertEquals(retry, ((TextView) details.progressView.emptyView.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
