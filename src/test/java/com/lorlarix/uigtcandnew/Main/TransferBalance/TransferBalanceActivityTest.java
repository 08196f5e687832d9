/*
 * Tests the balance-transfer screen: its transfer tab, a form in row 0 above past transfers, and
 * its tracker tab. The screen is reached either from the dashboard card or rebuilt through an
 * ActivityController. open() seeds a second account, signs in as the demo account and waits for
 * the transfer tab's adapter. Every helper reads through the screen field that open() sets, so
 * tests using them must call open() first. transfer() fills the form and returns whichever dialog
 * answers next, either a message or the confirm dialog. Balances are asserted on the Store.Account
 * objects, which the server changes in place.
 */
package com.lorlarix.uigtcandnew.Main.TransferBalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reports.pager.ReportsPagerAdapter;
import app.transfer.dialog.ConfirmTransferDialog;
import app.transfer.history.TransferHistoryFragment;
import app.transfer.ui.TransferFragment;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.api.Store;

/** Transfer balance screen, reached from the dashboard's transfer card. */
public class TransferBalanceActivityTest extends AppTest {

    private static final String DEMO = "96550000001";

    /**
     * Set by open(). me and other are the very objects the server updates, so their balances show
     * what a transfer did.
     */
    private TransferBalanceActivity screen;
    private Store.Account me, other;

    /** Signs in as the demo account (balance 100) beside a second account, and opens the screen. */
    private TransferBalanceActivity open() {
        me = server.store().account(DEMO);
        other = server.store().account("96550000002");
        // Created with balance 5 only when missing, so a repeat call keeps the existing account
        // and its balance.
        if (other == null) other = server.store().createAccount("96550000002", "secret2", true, 5);
        other.fullName = "Second User";
        signIn(DEMO, "secret1");
        MainActivity main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.linearLayoutTransferBalance).performClick();
        screen = (TransferBalanceActivity) next(main);
        // The transfer tab loads in the background; its adapter is awaited before any row is read.
        await(() -> transfers().adapter != null);
        return screen;
    }

    private TransferFragment transfers() {
        // Tab 0 is the transfer form and list, and tab 1 is the tracker.
        return (TransferFragment) ((ReportsPagerAdapter) screen.viewPager.getAdapter()).fragments.get(0);
    }

    private TransferHistoryFragment tracker() {
        return (TransferHistoryFragment) ((ReportsPagerAdapter) screen.viewPager.getAdapter()).fragments.get(1);
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 480 by 8000 so that rows far down exist
        // without scrolling. A position with no view holder gives null, and reading itemView then
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down as a finger does, reaching the listener the screen gave it. */
    private static void pull(SwipeRefreshLayout layout) {
        // Reads the private listener the screen gave the layout and fires it, which is what a pull
        // does.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), R.id.textViewMessage);
    }

    private static Dialog dialogAfter(Dialog before) {
        // Comparing against before tells the dialog that answers this tap apart from one shown
        // earlier.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the form above the list and taps Transfer; returns the dialog that answers. */
    private Dialog transfer(String points, String user) {
        View header = row(transfers().recyclerView, 0);
        ((TextView) header.findViewById(R.id.editTextTransferCredit)).setText(points);
        ((TextView) header.findViewById(R.id.editTextNumber)).setText(user);
        Dialog before = ShadowDialog.getLatestDialog();
        header.findViewById(R.id.buttonTransfer).performClick();
        return dialogAfter(before);
    }

    private void pastTransfer(Store.Account from, Store.Account to, int points) {
        // Writes a finished transfer straight into the store, bypassing the screen, so the list
        // shows it only after a refresh.
        Store.Transfer t = new Store.Transfer();
        t.id = server.store().nextId();
        t.fromId = from.id;
        t.toId = to.id;
        t.points = points;
        t.date = Store.now();
        server.store().transfers.add(t);
    }

    // A transfer, then pull-to-refresh and Reload read what it wrote
    @Test
    public void transferMovesPointsOnceConfirmed() {
        open();
        // no past transfers: the form stays on screen above the not-found message
        TransferFragment tab = transfers();
        // Row 0 is the form, and it stays visible while there is no data.
        assertTrue(row(tab.recyclerView, 0).isShown());
        assertEquals(tab.getString(R.string.Transfer_not_found), text(tab.recyclerProgress.emptyView, R.id.textViewTitle));
        assertTrue(tab.recyclerProgress.emptyView.isShown());

        // With both fields filled, a confirm dialog asks first, and no points move until it is
        // saved; the balance is still 100.
        ConfirmTransferDialog confirm = (ConfirmTransferDialog) transfer("30", "96550000002");
        assertEquals(screen.getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To, "30"), confirm.messageView.getText().toString());
        assertEquals(screen.getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To1, "Second User"), confirm.messageView1.getText().toString());
        assertEquals(100, me.balance);
        confirm.saveButton.button.performClick();
        Dialog done = dialogAfter(confirm);
        assertEquals("30 points were transferred to Second User.", message(done));
        assertFalse(confirm.isShowing());
        // 100 - 30 = 70 for the sender and 5 + 30 = 35 for the receiver.
        assertEquals(70, me.balance);
        assertEquals(35, other.balance);

        pull(tab.refreshLayout);
        // The 2 items are the form and the one transfer just made.
        await(() -> tab.adapter.getItemCount() == 2);
        View past = row(tab.recyclerView, 1);
        assertEquals("Second User", text(past, R.id.textViewName));
        assertEquals(screen.getString(R.string.Point, "30"), text(past, R.id.textViewPoints));
        assertEquals("96550000002", text(past, R.id.textViewPhone));
        assertFalse(tab.recyclerProgress.emptyView.isShown());

        // the tracker was empty (error view with Reload); reloaded it lists the transfer
        TransferHistoryFragment history = tracker();
        // The tracker's empty state is its error view, whose button reloads it.
        assertEquals(screen.getString(R.string.empty_title_history), text(history.progressActivity.errorView, R.id.textViewTitle));
        history.progressActivity.errorView.findViewById(R.id.button).performClick();
        await(() -> history.adapter != null);
        View moved = row(history.recyclerView, 0);
        // The tracker lists the movement by its kind and a signed amount, -30 for points sent.
        assertEquals("transfer_out", text(moved, R.id.textViewName));
        assertEquals("-30", text(moved, R.id.textViewPoints));
    }

    @Test
    public void emptyFieldsAreAskedForAndNothingIsSent() {
        open();
        // Each empty field gets its own message, and the balance shows that nothing was
        // transferred.
        assertEquals(screen.getString(R.string.enter_transfer_credit), message(transfer("", "96550000002")));
        assertEquals(screen.getString(R.string.Enter_Mobile_Number_Username), message(transfer("30", "")));
        assertEquals(100, me.balance);
    }

    @Test
    public void tooManyPointsOrAnUnknownUserAreRefused() {
        open();
        // The refusal names the current balance, 100, and an unknown mobile gets its own message.
        assertEquals("Not enough points: your balance is 100.", message(transfer("500", "96550000002")));
        assertEquals("No user is registered with this mobile number or username.", message(transfer("30", "96599999999")));

        // the balance fell between the question and the answer: the confirm dialog stays open
        ConfirmTransferDialog confirm = (ConfirmTransferDialog) transfer("80", "96550000002");
        // Changed after the confirm dialog opened, so only the check made on save sees 50, which
        // is less than 80.
        me.balance = 50;
        confirm.saveButton.button.performClick();
        assertEquals("Not enough points: your balance is 50.", message(dialogAfter(confirm)));
        assertTrue(confirm.isShowing());
        // The receiver keeps its starting 5.
        assertEquals(5, other.balance);
    }

    @Test
    public void accountThatMayNotTransferIsToldSo() {
        // With transfers disallowed and the tracker endpoint barred, the pager shows only one tab
        // and the form shows the notice.
        server.store().account(DEMO).canTransfer = false;
        server.store().account(DEMO).bannedAreas.add("cpanel/tracker");
        open();
        assertEquals(1, screen.viewPager.getAdapter().getCount());
        assertTrue(row(transfers().recyclerView, 0).findViewById(R.id.textViewYouCanTransfer).isShown());
        assertEquals("Balance transfer is not allowed for this account.", message(transfer("30", "96550000002")));
    }

    @Test
    public void pastTransfersArePagedUnderTheForm() {
        open();
        // Transfers of 1 to 12 points, so the newest carries 12 and the oldest 1.
        for (int i = 1; i <= 12; i++) pastTransfer(me, other, i);
        TransferFragment tab = transfers();
        pull(tab.refreshLayout);
        // the form, ten transfers (newest first) and the loading row, whose binding asks for page 2
        await(() -> tab.adapter.getItemCount() == 12);
        View newest = row(tab.recyclerView, 1);
        assertEquals(screen.getString(R.string.Point, "12"), text(newest, R.id.textViewPoints));
        // The second page adds the rest, giving 13 items: the form and all twelve transfers, with
        // the oldest (1 point) last.
        await(() -> tab.adapter.getItemCount() == 13);
        assertEquals(screen.getString(R.string.Point, "1"), text(row(tab.recyclerView, 12), R.id.textViewPoints));
    }

    @Test
    public void pastTransferIsRepeated() {
        open();
        pastTransfer(me, other, 20);
        pull(transfers().refreshLayout);
        await(() -> transfers().adapter.getItemCount() == 2);
        Dialog before = ShadowDialog.getLatestDialog();
        // The resend link on a past row opens the confirm dialog with that row's amount, 20.
        row(transfers().recyclerView, 1).findViewById(R.id.linearLayoutTransferResend).performClick();
        ConfirmTransferDialog confirm = (ConfirmTransferDialog) dialogAfter(before);
        assertEquals(screen.getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To, "20"), confirm.messageView.getText().toString());
        confirm.saveButton.button.performClick();
        dialogAfter(confirm);
        // 100 - 20 = 80 and 5 + 20 = 25.
        assertEquals(80, me.balance);
        assertEquals(25, other.balance);
    }

    @Test
    public void trackerPagesThroughBalanceMovements() {
        Store.Account demo = server.store().account(DEMO);
        // Twelve entries, +1 to +12, written before open() so that the tracker's first load sees
        // them.
        for (int i = 1; i <= 12; i++) server.store().track(demo, "recharge", "r" + i, "+" + i);
        open();
        TransferHistoryFragment history = tracker();
        await(() -> history.adapter != null);
        // The tracker has no form row, so the newest entry is at position 0, and 11 items means
        // the first page does not yet hold all twelve entries.
        assertEquals(11, history.adapter.getItemCount());
        View newest = row(history.recyclerView, 0);
        assertEquals("recharge", text(newest, R.id.textViewName));
        assertEquals("+12", text(newest, R.id.textViewPoints));
        // Once the next page loads there are 12 items, and the oldest, +1, is last.
        await(() -> history.adapter.getItemCount() == 12);
        assertEquals("+1", text(row(history.recyclerView, 11), R.id.textViewPoints));
    }

    // The screen rebuilt by the system (rotation) shows both tabs again, once each
    @Test
    public void recreatedScreenShowsBothTabsAgain() {
        // Built from the intent the dashboard card produces, plus a phoneNumber extra, so the form
        // starts filled.
        ActivityController<TransferBalanceActivity> controller = Robolectric.buildActivity(TransferBalanceActivity.class,
                openingIntent().putExtra("phoneNumber", "96550000002")).setup();
        // recreate destroys and rebuilds the activity; exactly 2 fragments afterwards means the
        // restored tabs were not added a second time.
        controller.recreate();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        TransferFragment tab = (TransferFragment) tabs.get(0);
        TransferHistoryFragment history = (TransferHistoryFragment) tabs.get(1);
        // Both tabs must load again: the transfer tab builds its adapter, and the empty tracker
        // shows its error state.
        await(() -> tab.adapter != null && history.progressActivity.getState().equals("type_error"));
        assertTrue(tab.getView().isShown());
        assertEquals("96550000002", text(row(tab.recyclerView, 0), R.id.editTextNumber));
        assertEquals(controller.get().getString(R.string.empty_title_history), text(history.progressActivity.errorView, R.id.textViewTitle));
    }

    /** The intent with which the dashboard's transfer card opens the screen. */
    private Intent openingIntent() {
        // Signs in and taps the card but only takes the started intent, so a controller can build
        // the screen and run its lifecycle.
        signIn(DEMO, "secret1");
        MainActivity main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.linearLayoutTransferBalance).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // The screen is left while its empty tracker reloads
    @Test
    public void leavingWhileTheTrackerReloadsIsHarmless() {
        ActivityController<TransferBalanceActivity> controller = Robolectric.buildActivity(TransferBalanceActivity.class, openingIntent()).setup();
        TransferHistoryFragment history = (TransferHistoryFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
        await(() -> history.progressActivity.getState().equals("type_error"));
        // Reload starts a request, and then the screen is left and destroyed before the answer
        // arrives.
        history.progressActivity.errorView.findViewById(R.id.button).performClick();
        controller.get().backLayout.performClick();
        controller.pause().stop().destroy();
        // Waits one second so that a late answer lands after destroy; the test passes when nothing
        // throws.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    // A broken server answers with an HTML page: each loading ends and the user is told
    @Test
    public void htmlErrorPagesEndTheLoadingWithAMessage() {
        open();
        // The message every failure below is expected to show.
        String retry = screen.getString(R.string.rrror_time_content);
        TransferFragment tab = transfers();
        // failNext is set right before each step, because each failure is meant for the one
        // request that step sends.
        server.failNext("cpanel/trans_balance", 500);
        assertEquals(retry, message(transfer("30", "96550000002")));
        // The form's progress returns to content after the failed request.
        assertEquals("type_content", tab.progress.getState());

        ConfirmTransferDialog confirm = (ConfirmTransferDialog) transfer("30", "96550000002");
        server.failNext("cpanel/trans_balance", 500);
        confirm.saveButton.button.performClick();
        assertEquals(retry, message(dialogAfter(confirm)));
        // The confirm button is enabled again for a retry, and the balance shows nothing moved.
        assertTrue(confirm.saveButton.button.isEnabled());
        assertEquals(100, me.balance);

        server.failNext("cpanel/trans_balance", 500);
        pull(tab.refreshLayout);
        // A failed refresh shows the retry message as the title of the tab's empty view.
        await(() -> tab.progress.getState().equals("type_empty"));
        assertEquals(retry, text(tab.progress.emptyView, R.id.textViewTitle));

        TransferHistoryFragment history = tracker();
        server.failNext("cpanel/tracker", 500);
        history.progressActivity.errorView.findViewById(R.id.button).performClick();
        await(() -> history.progressActivity.getState().equals("type_empty"));
        assertEquals(retry, text(history.progressActivity.emptyView, R.id.textViewTitle));
    }

    // the connection is lost as the transfer is confirmed
    @Test
    public void lostConnectionReleasesTheConfirmButton() {
        open();
        ConfirmTransferDialog confirm = (ConfirmTransferDialog) transfer("30", "96550000002");
        // With the server stopped, the confirm's request cannot connect; the same retry message
        // must appear and the button must be released.
        server.stop();
        confirm.saveButton.button.performClick();
        assertEquals(screen.getString(R.string.rrror_time_content), message(dialogAfter(confirm)));
        assertTrue(confirm.saveButton.button.isEnabled());
    }
}
