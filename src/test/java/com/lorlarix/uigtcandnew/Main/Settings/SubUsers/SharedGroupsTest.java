/*
 * Tests the screen listing the groups shared with one sub-user: listing, reload, filters, paging,
 * and adding, editing and removing a share. Each test first creates the sub-user with addSubUser
 * and keeps it in sara, then puts groups and shares straight into the store. The screen is opened
 * from the sub-user list through its SharedGroups action. The adapter has a header at position 0,
 * so rows start at 1 and rows() counts one item fewer. The checks show access codes as names: 1 is
 * Send SMS only, 2 View numbers, 3 Manage numbers.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.picker.ContactPickerSheet;
import app.sharedusers.dialog.AddSharedGroupDialog;
import app.subusers.model.SubUserAction;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

/** Groups shared with a sub-user, reached from the sub-user's options. */
public class SharedGroupsTest extends SubUserScreens {

    /**
     * The current test's sub-user. share() reads its id, so it must be set before any share is
     * made.
     */
    private Store.Account sara;

    private Store.Group group(String name) {
        Store.Group g = new Store.Group();
        g.id = server.store().nextId();
        // Both the owner and the adder are the demo account whose sub-user the shares go to.
        g.ownerId = g.addedBy = server.store().account(DEMO).id;
        g.name = name;
        g.datetime = Store.now();
        server.store().groups.add(g);
        return g;
    }

    private Store.Share share(Store.Group g, String access) {
        Store.Share x = new Store.Share();
        x.id = server.store().nextId();
        x.groupId = g.id;
        x.sharedUid = sara.id;
        // Access is the store's string code for the permission shown on the row.
        x.access = access;
        x.dtime = Store.now();
        server.store().shares.add(x);
        return x;
    }

    private SharedGroupsActivity openShares() {
        SubUsersActivity list = open();
        choose(list, SubUserAction.SharedGroups);
        SharedGroupsActivity screen = (SharedGroupsActivity) next(list);
        // Returns once the first load is over.
        await(() -> !screen.loader.loading);
        return screen;
    }

    /** Taps the row with this title. */
    private static void pick(RecyclerView list, String title, int clickId) {
        // Walks every adapter position and taps the first row with this title. Unlike the profile
        // tests' pick, a missing title fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = row(list, i).findViewById(R.id.textViewTitle);
            if (t != null && t.getText().toString().equals(title)) {
                row(list, i).findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks one entry in the contact picker sheet the screen shows, and taps Done. */
    private static void pickInSheet(SharedGroupsActivity screen, String title) {
        // The sheet is added by a fragment transaction and its list is created after that, so each
        // is waited for before use.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") != null);
        ContactPickerSheet sheet = (ContactPickerSheet) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        await(() -> sheet.recyclerView != null);
        pick(sheet.recyclerView, title, R.id.item);
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        // Waits until the sheet has closed, so the choice has reached the screen or dialog.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null);
    }

    private static int rows(SharedGroupsActivity screen) {
        // Leaves out the header, and no adapter yet counts as no rows.
        return screen.adapter == null ? 0 : screen.adapter.getItemCount() - 1;
    }

    @Test
    public void listsGroupsSharedWithSubUser() throws Exception {
        sara = addSubUser("96560000002");
        Store.Share family = share(group("Family"), "2");
        SharedGroupsActivity screen = openShares();
        // The title is the shared-groups label, a space and the sub-user's mobile number.
        assertEquals(screen.getString(R.string.Shared_Groups) + " 96560000002", screen.titleView.getText().toString());
        View first = row(screen.recyclerView, 1);
        assertEquals("96560000002", text(first, R.id.textViewPhone));
        assertEquals("96560000002@example.com", text(first, R.id.textViewEmail));
        assertEquals("View numbers", text(first, R.id.textViewPermission));
        // The date column shows the share's stored dtime text unchanged.
        assertEquals(family.dtime, text(first, R.id.textViewDate));

        share(group("Work"), "3");
        // A new share appears only after a pull-to-refresh. The newer one, with access 3, comes
        // first at row 1.
        pull(screen.swipeRefreshLayout);
        await(() -> rows(screen) == 2);
        assertEquals("Manage numbers", text(row(screen.recyclerView, 1), R.id.textViewPermission));

        // With the sub-user gone from the store, the server's not-found text shows in the empty
        // state.
        server.store().accounts.remove(sara);
        pull(screen.swipeRefreshLayout);
        await(() -> "type_empty".equals(screen.progressView.getState()));
        assertEquals("The sub-user was not found.", stateTitle(screen.progressView));
    }

    @Test
    public void emptySharesOfferReload() {
        sara = addSubUser("96560000002");
        SharedGroupsActivity screen = openShares();
        // No shares end in the error state with a reload button, and the reload finds the share
        // added since.
        assertEquals("type_error", screen.progressView.getState());
        assertEquals(screen.getString(R.string.empty_title_shared_group), stateTitle(screen.progressView));

        share(group("Family"), "1");
        screen.progressView.errorView.findViewById(R.id.button).performClick();
        await(() -> rows(screen) == 1);
        assertEquals("type_content", screen.progressView.getState());
    }

    @Test
    public void filtersByPermissionAndGroup() {
        sara = addSubUser("96560000002");
        share(group("Family"), "1");
        share(group("Work"), "3");
        SharedGroupsActivity screen = openShares();
        View header = row(screen.recyclerView, 0);
        // Search with no filter gives a toast only.
        header.findViewById(R.id.buttonSearch).performClick();
        assertEquals(screen.getString(R.string.Please_fill_in_at_least_one_field), toast());

        header.findViewById(R.id.linearLayoutPermission).performClick();
        // The access 3 filter leaves one row, and reset brings both back. The group filter then
        // keeps only the share with access 1.
        pickInSheet(screen, "Manage numbers");
        assertEquals("Manage numbers", text(header, R.id.textViewPermission));
        header.findViewById(R.id.buttonSearch).performClick();
        await(() -> rows(screen) == 1);
        assertEquals("Manage numbers", text(row(screen.recyclerView, 1), R.id.textViewPermission));

        header.findViewById(R.id.buttonReset).performClick();
        await(() -> rows(screen) == 2);
        header.findViewById(R.id.linearLayoutGroup).performClick();
        pickInSheet(screen, "Family");
        header.findViewById(R.id.buttonSearch).performClick();
        await(() -> rows(screen) == 1);
        assertEquals("Send SMS only", text(row(screen.recyclerView, 1), R.id.textViewPermission));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        sara = addSubUser("96560000002");
        for (int i = 0; i < 12; i++) share(group("Group " + i), "1");
        SharedGroupsActivity screen = openShares();
        assertEquals(12, screen.adapter.getItemCount());
        // Twelve shares fill a first page of ten, plus the header and loading row. Asking for row
        // 11 reaches the loading row, which loads the next page until item 12 is a real share.
        row(screen.recyclerView, 11);
        await(() -> screen.adapter.getItemCount() == 13 && screen.sharedGroupList.get(12) != null);
    }

    @Test
    public void sharesAGroup() {
        sara = addSubUser("96560000002");
        Store.Group family = group("Family");
        SharedGroupsActivity screen = openShares();
        screen.addLayout.performClick();
        AddSharedGroupDialog dialog = (AddSharedGroupDialog) ShadowDialog.getLatestDialog();
        // The group sheet lists the account's groups, and after Done the dialog shows the chosen
        // name.
        dialog.groupLayout.performClick();
        pickInSheet(screen, "Family");
        assertEquals("Family", dialog.groupView.getText().toString());
        // Permission rows are tapped on their linearLaterItem view, not on the item view that
        // sheet rows use.
        pick(dialog.recyclerView, "View numbers", R.id.linearLaterItem);
        dialog.saveButton.button.performClick();
        await(() -> !dialog.isShowing());

        // shareOf finds the new share in the store, and View numbers is saved as access 2.
        Store.Share x = server.store().shareOf(family, sara);
        assertEquals("2", x.access);
        assertEquals("The group was shared with 96560000002.", toast());
        await(() -> rows(screen) == 1);
        assertEquals("View numbers", text(row(screen.recyclerView, 1), R.id.textViewPermission));
    }

    @Test
    public void shareChecksItsChoicesAndShowsServerError() throws Exception {
        sara = addSubUser("96560000002");
        SharedGroupsActivity screen = openShares();
        screen.addLayout.performClick();
        // With no group at all, the add button only shows a toast and opens no dialog.
        assertEquals(screen.getString(R.string.You_Dont_have_any_group_for_sharing_it_with_sub_user), toast());

        share(group("Family"), "1");
        pull(screen.swipeRefreshLayout);
        await(() -> rows(screen) == 1);
        screen.addLayout.performClick();
        AddSharedGroupDialog dialog = (AddSharedGroupDialog) ShadowDialog.getLatestDialog();
        // Saving without a group, and then without a permission, each stops with a dialog message
        // before any request.
        dialog.saveButton.button.performClick();
        assertEquals(screen.getString(R.string.Select_Group), dialogMessage());
        dialog.groupLayout.performClick();
        pickInSheet(screen, "Family");
        dialog.saveButton.button.performClick();
        assertEquals(screen.getString(R.string.please_select_permission), dialogMessage());

        // The group is already shared, so the server refuses. The dialog stays open and the store
        // still holds a single share.
        pick(dialog.recyclerView, "Manage numbers", R.id.linearLaterItem);
        dialog.saveButton.button.performClick();
        await(() -> "This group is already shared with this user.".equals(dialogMessage()));
        assertTrue(dialog.isShowing());
        assertEquals(1, server.store().shares.size());
    }

    @Test
    public void changesASharePermissionFromTheRightSwipe() {
        sara = addSubUser("96560000002");
        Store.Share x = share(group("Family"), "1");
        SharedGroupsActivity screen = openShares();
        // The row's edit action opens the same dialog, titled for editing and showing the
        // sub-user's email.
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutEdit).performClick();
        AddSharedGroupDialog dialog = (AddSharedGroupDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.Edit_Sharing), dialog.titleView.getText().toString());
        assertEquals("96560000002@example.com", dialog.editUseText.getText().toString());
        pick(dialog.recyclerView, "Manage numbers", R.id.linearLaterItem);
        dialog.saveButton.button.performClick();
        await(() -> !dialog.isShowing());
        // The store's share object itself now holds access 3, and the list reloads to show it.
        assertEquals("3", x.access);
        await(() -> !screen.loader.loading && rows(screen) == 1);
        assertEquals("Manage numbers", text(row(screen.recyclerView, 1), R.id.textViewPermission));
    }

    @Test
    public void removesAShareFromTheLeftSwipe() {
        sara = addSubUser("96560000002");
        share(group("Family"), "1");
        SharedGroupsActivity screen = openShares();
        // Delete asks first. The OK removes the only share, so the list falls back to the error
        // state.
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutDelete).performClick();
        assertEquals(screen.getString(R.string.you_are_sure_to_delete_this_group_from_user), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> "type_error".equals(screen.progressView.getState()));
        assertTrue(server.store().shares.isEmpty());
        assertEquals("The share was removed.", toast());
    }

    @Test
    public void errorPagesEndTheLoadingWithAMessage() throws Exception {
        sara = addSubUser("96560000002");
        share(group("Family"), "1");
        group("Work");
        SubUsersActivity list = open();
        // Only the next shared-groups request fails with 500. The empty state shows the generic
        // error text, and the pull afterwards loads normally.
        server.failNext("subusers/shared_groups", 500);
        choose(list, SubUserAction.SharedGroups);
        SharedGroupsActivity screen = (SharedGroupsActivity) next(list);
        String message = screen.getString(R.string.rrror_time_content);
        await(() -> "type_empty".equals(screen.progressView.getState()));
        assertEquals(message, stateTitle(screen.progressView));

        pull(screen.swipeRefreshLayout);
        await(() -> rows(screen) == 1);
        screen.addLayout.performClick();
        AddSharedGroupDialog add = (AddSharedGroupDialog) ShadowDialog.getLatestDialog();
        add.groupLayout.performClick();
        pickInSheet(screen, "Work");
        pick(add.recyclerView, "View numbers", R.id.linearLaterItem);
        // A failed add request enables the save button again and shows the generic text. The
        // dialog is then dismissed by hand.
        server.failNext("subusers/new_share", 500);
        add.saveButton.button.performClick();
        await(() -> add.saveButton.button.isEnabled());
        assertEquals(message, dialogMessage());
        add.dismiss();

        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutEdit).performClick();
        AddSharedGroupDialog edit = (AddSharedGroupDialog) ShadowDialog.getLatestDialog();
        // A failed edit shows its message in a new dialog on top, so the wait is for the latest
        // dialog to change. The edit dialog stays open.
        server.failNext("subusers/edit_share", 500);
        edit.saveButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != edit);
        assertEquals(message, dialogMessage());
        assertTrue(edit.isShowing());
    }
}
