/*
 * Robolectric tests for the shared-users screen, reached through the first group's options in the
 * group list. Each test seeds accounts, a group and shares into the stub server's store. It then
 * opens the screen, waits for the loader to go idle, and reads the adapter's rows or drives the
 * share dialog. Position 0 of the recycler view is always a search header, so item counts include
 * it and data rows start at position 1. Store changes made after opening appear only after a
 * reload: the retry button, pull-to-refresh, a search or a save.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.contacts.picker.ContactAdapter;
import app.contacts.picker.ContactPickerSheet;
import app.group.menu.GroupMenuAction;
import app.sharedusers.ui.SharedUsersAdapter;

import com.lorlarix.uigtcandnew.Main.ManageContact.ContactsTestBase;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

import share.user.dialog.ShareUserDialog;
import share.user.dialog.adapter.UserListAdapter;
import stub.api.Store;

public class SharedUsersActivityTest extends ContactsTestBase {

    /**
     * Mobile of the third account that team() creates; unlike B it gets no email.
     */
    private static final String C = "96560000003";

    /** Groups, the first group's options, then "Shared users". */
    private SharedUsersActivity openShares() {
        ManageGroupsActivity groups = openGroups();
        // Opens the first group's menu, so every test depends on the seeded group being listed
        // first.
        choose(options(groups, 1), GroupMenuAction.SharedGroup);
        // The cast holds only because the SharedGroup action starts SharedUsersActivity from the
        // group list.
        SharedUsersActivity shares = (SharedUsersActivity) next(groups);
        // Waits for the first fetch, so callers see rows or the empty state and not the loading
        // state.
        reloaded(shares);
        return shares;
    }

    private static void reloaded(SharedUsersActivity shares) {
        // Polls until the loader's loading flag clears; every action that triggers a fetch needs
        // this, or counts are read from the previous result.
        await(() -> !shares.sharedUsersLoader.loading);
    }

    private static int count(SharedUsersActivity shares) {
        // Includes the header item, so a group with two shares gives 3.
        return shares.adapter.getItemCount();
    }

    private static SharedUsersAdapter.SharedUserItemHolder row(SharedUsersActivity shares, int position) {
        // Position 0 is the header, so asking for it here fails the cast.
        return (SharedUsersAdapter.SharedUserItemHolder) holder(shares.recyclerView, position);
    }

    private static SharedUsersAdapter.SharedUsersHeaderHolder header(SharedUsersActivity shares) {
        // The search fields live in this header holder and not in the activity.
        return (SharedUsersAdapter.SharedUsersHeaderHolder) holder(shares.recyclerView, 0);
    }

    /** Taps a permission in the share dialog's list. */
    private static void pick(ShareUserDialog dialog, int position) {
        ((UserListAdapter.ViewHolder) holder(dialog.userList, position)).itemLayout.performClick();
    }

    private Store.Group team() {
        // Only B gets an email, so the listing test can check the email column on B's row.
        server.store().createAccount(B, "secret2", true, 0).email = "b@example.com";
        server.store().createAccount(C, "secret3", true, 0);
        // The group is seeded under DEMO; B and C exist only so shares can point at them.
        return seedGroup(DEMO, "Team");
    }

    @Test
    public void listsTheUsersTheGroupIsSharedWith() {
        Store.Group team = team();
        // Access codes map to labels as the asserts show: "1" is "Send SMS only", "2" is "View
        // numbers", "3" is "Manage numbers".
        Store.Share b = seedShare(team, B, "1");
        seedShare(team, C, "3");
        SharedUsersActivity shares = openShares();
        assertEquals("Shared users - Team", shares.titleView.getText().toString());
        assertEquals(3, count(shares));
        // Row 1 is C's share with access "3", so the server lists C before B here.
        assertEquals("Manage numbers", row(shares, 1).permissionText.getText().toString());
        SharedUsersAdapter.SharedUserItemHolder row = row(shares, 2);
        assertEquals(B, row.phoneText.getText().toString());
        assertEquals("b@example.com", row.emailText.getText().toString());
        // The share's dtime string is shown unchanged in the date column.
        assertEquals(b.dtime, row.dateText.getText().toString());
        assertEquals("Send SMS only", row.permissionText.getText().toString());
    }

    @Test // Empty, Reload, pull-to-refresh
    public void noSharesOffersReloadAndTheListRefreshes() {
        Store.Group team = team();
        SharedUsersActivity shares = openShares();
        // With no shares the progress view sits in its error state, whose button is the reload
        // path tried next.
        assertEquals("type_error", shares.progressView.getState());
        // Seeded after opening, so the share only shows up once the retry button fetches again;
        // the count of 2 is header plus one row.
        seedShare(team, B, "2");
        shares.progressView.errorView.findViewById(R.id.button).performClick();
        reloaded(shares);
        assertEquals(2, count(shares));
        seedShare(team, C, "2");
        // Pull-to-refresh is the second reload path; after it the count of 3 is header plus B and
        // C.
        pull(shares.swipeRefreshLayout);
        reloaded(shares);
        assertEquals(3, count(shares));
    }

    @Test
    public void searchesSharesByUserAndPermission() {
        Store.Group team = team();
        seedShare(team, B, "1");
        seedShare(team, C, "3");
        SharedUsersActivity shares = openShares();
        header(shares).searchButton.performClick();
        // Searching with every field empty only shows a toast and does not fetch.
        assertEquals("Please fill in at least one field", toast());

        // C's mobile has no "0002" in it, so only B's row is left.
        header(shares).nameEditText.setText("0002");
        header(shares).searchButton.performClick();
        reloaded(shares);
        assertEquals(2, count(shares));
        assertEquals(B, row(shares, 1).phoneText.getText().toString());
        header(shares).nameEditText.setText("nobody");
        header(shares).searchButton.performClick();
        reloaded(shares);
        // No match leaves only the header, and the empty view carries the message.
        assertEquals(1, count(shares));
        assertEquals("Shared users not found", text(shares.recyclerProgressView.emptyView, R.id.textViewTitle));

        // Reset clears the filter and fetches the full list again.
        header(shares).resetButton.performClick();
        reloaded(shares);
        assertEquals(3, count(shares));
        header(shares).permissionLayout.performClick();
        // Idling the main looper lets the picker fragment's transaction commit, so the tag lookup
        // below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ContactPickerSheet picker = (ContactPickerSheet) shares.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        ((ContactAdapter.ContactHolder) holder(picker.recyclerView, 2)).itemLayout.performClick();
        picker.getDialog().findViewById(R.id.textViewDone).performClick();
        assertEquals("Manage numbers", header(shares).permissionText.getText().toString());
        header(shares).searchButton.performClick();
        reloaded(shares);
        // Filtering on "Manage numbers" leaves only C, whose share has access "3".
        assertEquals(2, count(shares));
        assertEquals(C, row(shares, 1).phoneText.getText().toString());
    }

    @Test
    public void loadsTheNextPageOfShares() {
        Store.Group team = seedGroup(DEMO, "Team");
        for (int i = 1; i <= 12; i++) {
            // Pads i to two digits, giving mobiles 96560000101 to 96560000112.
            String mobile = String.format("965600001%02d", i);
            server.store().createAccount(mobile, "secret", true, 0);
            seedShare(team, mobile, "1");
        }
        SharedUsersActivity shares = openShares();
        // After the first page the adapter holds 12 items, and the last one (index 11) is null.
        assertEquals(12, count(shares));
        // The null item stands at the end of a page while the loader still has more to fetch.
        assertNull(shares.adapter.sharedUsers.get(11));
        // Binding position 11 is what asks the loader for the next page.
        holder(shares.recyclerView, 11);
        // Once both pages are in there are 13 items: the header plus all twelve shares, with the
        // null item gone.
        await(() -> count(shares) == 13 && !shares.sharedUsersLoader.loading);
        // The first-created mobile comes last, so shares are listed newest first across pages.
        assertEquals("96560000101", row(shares, 12).phoneText.getText().toString());
        assertFalse(shares.sharedUsersLoader.hasMore);
    }

    @Test
    public void sharesTheGroupWithAMobileNumber() {
        Store.Group team = team();
        SharedUsersActivity shares = openShares();
        shares.addLayout.performClick();
        ShareUserDialog share = (ShareUserDialog) dialog();
        assertEquals("Add sharing", text(share, R.id.textViewTitle));
        // The share dialog offers three permission rows.
        assertEquals(3, share.adapter.getItemCount());
        share.userInput.editText.setText(B);
        // Permission row 1 stores access "2", which the list later shows as "View numbers".
        pick(share, 1);
        share.saveButton.button.performClick();
        await(() -> !share.isShowing());
        assertEquals("2", server.store().shareOf(team, server.store().account(B)).access);
        assertEquals("The group was shared with " + B + ".", toast());
        // The save reloads the list, so the wait checks the adapter is set before counting header
        // plus the new row.
        await(() -> shares.adapter != null && count(shares) == 2);
        assertEquals("View numbers", row(shares, 1).permissionText.getText().toString());
    }

    @Test
    public void theLastPermissionRowReboundHigherShowsItsDivider() {
        team();
        SharedUsersActivity shares = openShares();
        shares.addLayout.performClick();
        ShareUserDialog share = (ShareUserDialog) dialog();
        // Position 2 is the last permission row, whose divider is hidden.
        UserListAdapter.ViewHolder last = (UserListAdapter.ViewHolder) holder(share.userList, 2);
        assertEquals(View.INVISIBLE, last.dividerLine.getVisibility());
        // Rebinding the same holder at position 0 shows the divider again, so visibility is set on
        // every bind and not left over from the last one.
        share.adapter.onBindViewHolder(last, 0);
        assertEquals(View.VISIBLE, last.dividerLine.getVisibility());
    }

    @Test
    public void sharingNeedsAKnownMobileAndAPermission() {
        team();
        SharedUsersActivity shares = openShares();
        shares.addLayout.performClick();
        ShareUserDialog share = (ShareUserDialog) dialog();
        // Checks run in order: first an empty mobile sets an error on the field.
        share.saveButton.button.performClick();
        assertNotNull(share.userInput.editText.getError());
        share.userInput.editText.setText("96569999999");
        // A mobile with no permission chosen only gives a toast.
        share.saveButton.button.performClick();
        assertEquals("Please select permission", toast());
        pick(share, 0);
        // With both filled in, the server turns down the unknown mobile in an alert dialog.
        share.saveButton.button.performClick();
        await(() -> dialog() instanceof CustomAlertDialog);
        assertEquals("No user is registered with this mobile number.", text(dialog(), R.id.textViewMessage));
        // After the refusal the dialog stays open with save enabled again, and nothing is stored.
        assertTrue(share.isShowing());
        assertTrue(share.saveButton.button.isEnabled());
        assertTrue(server.store().shares.isEmpty());
    }

    @Test
    public void changesASharesPermission() {
        Store.Share b = seedShare(team(), B, "1");
        SharedUsersActivity shares = openShares();
        row(shares, 1).editLayout.performClick();
        ShareUserDialog edit = (ShareUserDialog) dialog();
        assertEquals("Edit sharing", text(edit, R.id.textViewTitle));
        // In edit mode the mobile is shown as fixed text instead of the input.
        assertEquals(B, edit.editUserText.getText().toString());
        // Permission row 2 stores access "3".
        pick(edit, 2);
        edit.saveButton.button.performClick();
        await(() -> !edit.isShowing());
        reloaded(shares);
        // The asserts read the same Store.Share object the server updated, so the new access is
        // visible without a fresh lookup.
        assertEquals("3", b.access);
        assertEquals("Manage numbers", row(shares, 1).permissionText.getText().toString());
    }

    @Test
    public void stopsSharingWithAUser() {
        seedShare(team(), B, "1");
        SharedUsersActivity shares = openShares();
        row(shares, 1).deleteLayout.performClick();
        Dialog confirm = dialog();
        assertEquals("You are sure to delete this user from group", text(confirm, R.id.textViewMessage));
        confirm.findViewById(R.id.buttonOk).performClick();
        // Removing the only share empties the list, which puts the progress view back in its error
        // state.
        await(() -> "type_error".equals(shares.progressView.getState()));
        assertTrue(server.store().shares.isEmpty());
        assertEquals("The share was removed.", toast());
    }

    @Test
    public void errorPagesEndTheSaveWithAMessage() {
        seedShare(team(), B, "1");
        SharedUsersActivity shares = openShares();
        // Generic failure text, expected for both the add and the edit requests below.
        String message = shares.getString(R.string.rrror_time_content);
        shares.addLayout.performClick();
        ShareUserDialog share = (ShareUserDialog) dialog();
        share.userInput.editText.setText(C);
        pick(share, 1);
        // failNext makes the next request to this path answer with HTTP 500.
        server.failNext("numbers/new_share", 500);
        share.saveButton.button.performClick();
        await(() -> dialog() instanceof CustomAlertDialog);
        assertEquals(message, text(dialog(), R.id.textViewMessage));
        // The failed save re-enables the button, so the user can try again.
        assertTrue(share.saveButton.button.isEnabled());
        // Closed by hand so that dialog() later returns the edit dialog and not this one.
        share.dismiss();

        row(shares, 1).editLayout.performClick();
        ShareUserDialog edit = (ShareUserDialog) dialog();
        pick(edit, 2);
        server.failNext("numbers/edit_share", 500);
        edit.saveButton.button.performClick();
        await(() -> dialog() instanceof CustomAlertDialog);
        assertEquals(message, text(dialog(), R.id.textViewMessage));
        // A failed edit leaves its dialog open.
        assertTrue(edit.isShowing());
    }
}
