/*
 * Tests the sender ID screen: the listing with status and default star, search filters, paging,
 * delete, rename and the paid request for a new sender ID. Senders go straight into the server
 * store through addSender, and the screen is opened from its settings card. Each check then waits
 * until the loader is idle and the adapter holds the expected names. The adapter keeps a search
 * header at position 0 and a null entry for the loading row, so the helpers shift positions by one
 * and skip nulls.
 */
package com.lorlarix.uigtcandnew.Main.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.dialog.CustomAlertDialog;
import app.senderids.adapter.SendersAdapter;
import app.senderids.dialogs.AddSenderDialog;
import app.senderids.dialogs.EditSenderDialog;
import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.WebView.WebViewActivity;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

public class SendersIdsActivityTest extends AppTest {

    private static final String M = "96550000001";

    private Store.Sender addSender(String name, String status, String added) {
        Store s = server.store();
        // The server answers on other threads and reads the same store, so the sender is built and
        // added while holding the store's lock.
        synchronized (s) {
            Store.Sender x = new Store.Sender();
            x.id = s.nextId();
            // Ties the sender to the demo account. Status is the store's string code: the checks
            // below show 1 as Approved and 0 as Pending.
            x.userId = s.account(M).id;
            x.name = name;
            x.status = status;
            x.added = added;
            s.senders.add(x);
            return x;
        }
    }

    private SendersIdsActivity openSenders() {
        signIn(M, "secret1");
        SendersIdsActivity screen = (SendersIdsActivity) SettingsFragmentTest.openCard(SettingsFragmentTest.openSettings(), R.id.linearLayoutSendersId);
        // Returns only after the first load has ended, whatever its outcome.
        await(() -> !screen.loader.loading);
        return screen;
    }

    private static RecyclerView.ViewHolder holder(SendersIdsActivity screen, int position) {
        // Null until the row at that position is bound.
        return screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The sender names of the rows the list's adapter holds. */
    private static List<String> names(SendersIdsActivity screen) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header and leaves out null entries, which stand for the loading
        // row. With no adapter the result is empty.
        for (int i = 1; screen.adapter != null && i < screen.adapter.getItemCount(); i++)
            if (screen.adapter.senders.get(i) != null) names.add(screen.adapter.senders.get(i).name);
        return names;
    }

    /** The bound row of this sender. */
    private static SendersAdapter.SenderViewHolder row(SendersIdsActivity screen, String name) {
        // A row's adapter position is its index in names plus one for the header. The wait covers
        // both the name's arrival and the binding of its row.
        await(() -> names(screen).contains(name) && holder(screen, names(screen).indexOf(name) + 1) != null);
        return (SendersAdapter.SenderViewHolder) holder(screen, names(screen).indexOf(name) + 1);
    }

    private static SendersAdapter.HeaderViewHolder header(SendersIdsActivity screen) {
        await(() -> holder(screen, 0) != null);
        return (SendersAdapter.HeaderViewHolder) holder(screen, 0);
    }

    private static void awaitNames(SendersIdsActivity screen, String... names) {
        // Compares the whole list in order, so it also checks that senders added later are listed
        // first.
        await(() -> !screen.loader.loading && names(screen).equals(Arrays.asList(names)));
    }

    @Test
    public void listsMySenderIdsWithStatusAndDefaultStar() {
        // The account's default sender is the approved one's id, which puts the star on that row
        // only.
        server.store().account(M).defaultSender = addSender("ACME", "1", Store.now()).id;
        addSender("NEWCO", "0", Store.now());
        SendersIdsActivity screen = openSenders();
        awaitNames(screen, "NEWCO", "ACME");
        SendersAdapter.SenderViewHolder acme = row(screen, "ACME"), pending = row(screen, "NEWCO");
        assertEquals("Approved", acme.statusView.getText().toString());
        assertEquals(View.VISIBLE, acme.starView.getVisibility());
        assertEquals("Pending", pending.statusView.getText().toString());
        assertEquals(View.GONE, pending.starView.getVisibility());
        // Only the approved row can be swiped to its edit and delete actions, and the pending row
        // has both swipes turned off.
        assertTrue(acme.swipeLayout.isLeftSwipeEnabled() && acme.swipeLayout.isRightSwipeEnabled());
        assertFalse(pending.swipeLayout.isLeftSwipeEnabled() || pending.swipeLayout.isRightSwipeEnabled());
    }

    @Test
    public void noSenderIdShowsReloadWhichListsOnesAddedSince() {
        SendersIdsActivity screen = openSenders();
        // With no senders the first load ends in the error state, whose button reloads the list.
        // The reload picks up the sender added after opening.
        assertEquals("type_error", screen.progressActivity.getState());
        addSender("ACME", "1", Store.now());
        screen.progressActivity.errorView.findViewById(R.id.button).performClick();
        awaitNames(screen, "ACME");
        assertEquals("type_content", screen.progressActivity.getState());
    }

    @Test
    public void refusedListShowsTheServerError() {
        signIn(M, "secret1");
        // Banning the list endpoint makes the server refuse, and its text lands in the empty
        // state.
        server.store().account(M).bannedAreas.add("cpanel/sender_ids");
        SendersIdsActivity screen = (SendersIdsActivity) SettingsFragmentTest.openCard(SettingsFragmentTest.openSettings(), R.id.linearLayoutSendersId);
        await(() -> "type_empty".equals(screen.progressActivity.getState()));
        assertEquals("You are not allowed to use this feature.",
                ((TextView) screen.progressActivity.emptyView.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void searchesByTextStatusAndDateAndResets() {
        addSender("OLDCO", "2", "2020-01-05 10:00:00");
        addSender("ACME", "1", Store.now());
        addSender("ACMEKW", "0", Store.now());
        SendersIdsActivity screen = openSenders();
        awaitNames(screen, "ACMEKW", "ACME", "OLDCO");
        SendersAdapter.HeaderViewHolder header = header(screen);
        // The lower-case text matches both upper-case names, and the Pending status narrows them
        // to the one stored with status 0.
        header.senderIdInput.setText("acme");
        header.statusLayout.performClick();
        PersonalProfileActivityTest.pick(screen, "Pending");
        header.searchButton.performClick();
        awaitNames(screen, "ACMEKW");
        // Reset clears the filters and reloads all three senders.
        header.resetButton.performClick();
        awaitNames(screen, "ACMEKW", "ACME", "OLDCO");
        header.dateLayout.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof DatePickerSheet);
        DatePickerSheet sheet = (DatePickerSheet) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        // DatePicker counts months from 0, so 0 is January and the header shows 2020-01-05, the
        // day the old sender was added.
        sheet.datePicker.updateDate(2020, 0, 5);
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        assertEquals("2020-01-05", header.dateView.getText().toString());
        header.searchButton.performClick();
        awaitNames(screen, "OLDCO");
    }

    @Test
    public void searchNeedsAFilterAndAMissShowsNotFound() {
        addSender("ACME", "1", Store.now());
        SendersIdsActivity screen = openSenders();
        SendersAdapter.HeaderViewHolder header = header(screen);
        // With every filter empty only a toast appears and no request starts, as the idle loader
        // shows.
        header.searchButton.performClick();
        assertEquals("Please fill in at least one field", toast());
        assertFalse(screen.loader.loading);
        header.senderIdInput.setText("zzz");
        header.searchButton.performClick();
        // A search with no hit shows its empty state in the list's own progress view, not in the
        // screen's.
        await(() -> !screen.loader.loading && "type_empty".equals(screen.progressActivityRecyclerView.getState()));
        assertEquals("No sender IDs found", ((TextView) screen.progressActivityRecyclerView.emptyView.findViewById(R.id.textViewTitle)).getText().toString());
        awaitNames(screen);
    }

    @Test
    public void bindingTheLoadingRowFetchesTheNextPage() {
        // Twelve senders, two more than the first page of ten holds.
        for (int i = 1; i <= 12; i++) addSender("SENDER" + i, "1", Store.now());
        SendersIdsActivity screen = openSenders();
        assertEquals(12, screen.adapter.getItemCount()); // header, 10 rows and the loading row
        // Scrolling to position 11 binds the loading row, which fetches the next page.
        screen.recyclerView.scrollToPosition(11);
        // After the second page the adapter holds the header and all 12 rows, 13 items in all.
        // Position 12 is the first sender added, the oldest.
        await(() -> !screen.loader.loading && screen.adapter.getItemCount() == 13 && screen.adapter.senders.get(12) != null);
        assertEquals("SENDER1", screen.adapter.senders.get(12).name);
    }

    @Test
    public void deletesASenderIdAfterConfirming() {
        addSender("ACME", "1", Store.now());
        addSender("BETA", "1", Store.now());
        SendersIdsActivity screen = openSenders();
        // Delete asks for confirmation first, and only the OK below sends the request.
        row(screen, "ACME").deleteLayout.performClick();
        CustomAlertDialog confirm = PersonalProfileActivityTest.alert();
        assertEquals("Do you want to delete the sender ID ACME?", confirm.message);
        confirm.findViewById(R.id.buttonOk).performClick();
        awaitNames(screen, "BETA");
        assertEquals("The sender ID was deleted.", toast());
        assertEquals(null, Store.find(server.store().senders, x -> x.name.equals("ACME")));
    }

    @Test
    public void renamesASenderId() {
        Store.Sender acme = addSender("ACME", "1", Store.now());
        SendersIdsActivity screen = openSenders();
        row(screen, "ACME").editLayout.performClick();
        // The edit dialog is the latest dialog, and it opens filled with the current name.
        EditSenderDialog edit = (EditSenderDialog) ShadowDialog.getLatestDialog();
        assertEquals("ACME", edit.nameInput.editText.getText().toString());
        edit.nameInput.editText.setText("ACME-KW");
        edit.saveButton.button.performClick();
        await(() -> !edit.isShowing());
        assertEquals("The sender ID was saved.", toast());
        // The store's own object is renamed, so the kept reference shows the saved name.
        assertEquals("ACME-KW", acme.name);
    }

    @Test
    public void renameRefusedByTheServerKeepsTheDialog() {
        Store.Sender acme = addSender("ACME", "1", Store.now());
        SendersIdsActivity screen = openSenders();
        row(screen, "ACME").editLayout.performClick();
        EditSenderDialog edit = (EditSenderDialog) ShadowDialog.getLatestDialog();
        // The server refuses this name under its 3 to 11 character rule. The refusal comes as an
        // alert, the edit dialog stays open and the stored name is kept.
        edit.nameInput.editText.setText("A!");
        edit.saveButton.button.performClick();
        assertEquals("A sender ID has 3 to 11 letters, digits, spaces, dots or dashes.", PersonalProfileActivityTest.alert().message);
        assertTrue(edit.isShowing());
        assertEquals("ACME", acme.name);
    }

    @Test
    public void requestsASenderIdThatStaysPendingUntilPaid() {
        SendersIdsActivity screen = openSenders();
        screen.addLayout.performClick();
        AddSenderDialog add = (AddSenderDialog) ShadowDialog.getLatestDialog();
        add.nameInput.editText.setText("NEWCO");
        // The first save checks the name with the server and, once confirmed is set, shows the
        // confirm step with the price.
        add.saveButton.button.performClick();
        await(() -> add.confirmed);
        assertEquals(View.VISIBLE, add.confirmLayout.getVisibility());
        assertEquals("25.000 KWD", add.totalAmountView.getText().toString());
        // Choosing paypalOption switches the shown total to the other currency.
        add.paypalOption.performClick();
        assertEquals("82.50 USD", add.totalAmountView.getText().toString());
        add.makeDefaultBox.setChecked(true);
        // The second save creates the sender and a payment and opens the pay page at the server's
        // base URL, pay/ and the payment id.
        add.saveButton.button.performClick();
        WebViewActivity page = (WebViewActivity) next(screen);
        assertEquals(server.baseUrl() + "pay/" + server.store().payments.get(0).id, shadowOf(page.webView).getLastLoadedUrl());
        Store.Sender newco = Store.find(server.store().senders, x -> x.name.equals("NEWCO"));
        // Until it is paid, the new sender stays at status 0.
        assertEquals("0", newco.status);
        assertEquals("2", server.store().payments.get(0).method);
        // The screen had no senders, so it still shows the error state, and its reload lists the
        // new sender as Pending.
        screen.progressActivity.errorView.findViewById(R.id.button).performClick();
        assertEquals("Pending", row(screen, "NEWCO").statusView.getText().toString());

        // markPaid must return true for the pay page's URL. After that, the reset's reload shows
        // the sender as approved and, because makeDefaultBox was checked, with the default star.
        assertTrue(server.store().markPaid(page.url));
        header(screen).resetButton.performClick();
        await(() -> row(screen, "NEWCO").statusView.getText().toString().equals("Approved"));
        assertEquals(View.VISIBLE, row(screen, "NEWCO").starView.getVisibility());
    }

    @Test
    public void takenSenderNameIsRefusedAtTheFirstStep() {
        SendersIdsActivity screen = openSenders();
        screen.addLayout.performClick();
        AddSenderDialog add = (AddSenderDialog) ShadowDialog.getLatestDialog();
        add.saveButton.button.performClick();
        // An empty name is stopped on the device with a field error before any request is made.
        assertEquals("Please fill in this field", add.nameInput.editText.getError().toString());
        add.nameInput.editText.setText("SMS-INFO");
        add.saveButton.button.performClick();
        // A taken name is refused at the first step, so the confirm step never shows and no
        // payment is created.
        assertEquals("This sender ID is already taken.", PersonalProfileActivityTest.alert().message);
        assertEquals(View.GONE, add.confirmLayout.getVisibility());
        assertTrue(server.store().payments.isEmpty());
    }
}
