/*
 * Exercises the sub-users screen from end to end: listing, pull-to-refresh, search, paging, add,
 * edit, delete, balance transfer and the sub-user profile. Each test seeds accounts in
 * server.store() and then drives the UI through SubUserScreens. Assertions read back both the
 * views and the store, showing that a tap reached the server and that its answer reached the
 * screen. Row 0 of the list is the search header, so the first sub-user sits at position 1 and the
 * item count is one more than the number of sub-users shown.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.subusers.dialogs.AddSubUsersDialog;
import app.subusers.dialogs.EditSubUsersDialog;
import app.subusers.model.SubUserAction;
import app.transfer.dialog.ConfirmTransferDialog;
import app.transfer.ui.TransferFragment;
import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile.SubUserProfileActivity;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

/** Sub-users screen and the sub-user's profile, reached from Settings. */
public class SubUsersTest extends SubUserScreens {

    @Test
    public void listsSubUsersAndRefreshesOnPull() throws Exception {
        // Seeded before open(), so the first load already includes this account.
        Store.Account sara = addSubUser("96560000002");
        SubUsersActivity screen = open();
        View first = row(screen.recyclerView, 1);
        assertEquals(sara.username, text(first, R.id.textViewUser));
        assertEquals("96560000002@example.com", text(first, R.id.textViewEmail));
        // The row shows the created value exactly as the store holds it.
        assertEquals(sara.created, text(first, R.id.textViewDate));

        // Added after the first load, so it appears only once the pull runs the refresh listener.
        // The 3 items are the header and two sub-users, and the test expects 96560000003 at
        // position 1.
        addSubUser("96560000003");
        pull(screen.swipeRefresh);
        await(() -> screen.adapter.getItemCount() == 3);
        assertEquals("96560000003", text(row(screen.recyclerView, 1), R.id.textViewUser));
    }

    @Test
    public void emptyListOffersReload() {
        SubUsersActivity screen = open();
        // With no sub-users, the whole screen shows its error state rather than an empty list, and
        // that state carries the button clicked below.
        assertEquals("type_error", screen.progressActivity.getState());
        assertEquals(screen.getString(R.string.empty_title_sub_user), stateTitle(screen.progressActivity));

        addSubUser("96560000002");
        screen.progressActivity.errorView.findViewById(R.id.button).performClick();
        // adapter is checked for null because a screen that opened with no sub-users may not have
        // one yet.
        await(() -> screen.adapter != null && screen.adapter.getItemCount() == 2);
        assertEquals("type_content", screen.progressActivity.getState());
    }

    @Test
    public void searchesByNameAndDate() {
        // Only this account gets a fixed creation day, so the date search below can single it out.
        addSubUser("96560000002").created = "2020-01-05 10:00:00";
        addSubUser("96560000003");
        SubUsersActivity screen = open();
        View header = row(screen.recyclerView, 0);
        header.findViewById(R.id.buttonSearch).performClick();
        // A search with every field empty is refused with a toast and leaves all 3 items in place.
        assertEquals(screen.getString(R.string.Please_fill_in_at_least_one_field), toast());
        assertEquals(3, screen.adapter.getItemCount());

        ((MyEditText) header.findViewById(R.id.editTextUserName)).editText.setText("60000002");
        // 60000002 matches part of the username 96560000002, leaving the header and one row, 2
        // items.
        header.findViewById(R.id.buttonSearch).performClick();
        await(() -> screen.adapter.getItemCount() == 2);
        assertEquals("96560000002", text(row(screen.recyclerView, 1), R.id.textViewUser));

        // a date picked in the header's sheet narrows the list to the sub-users created that day
        ((MyEditText) header.findViewById(R.id.editTextUserName)).editText.setText("");
        // The name field was cleared just above, so only the date narrows this search.
        header.findViewById(R.id.linearLayoutDateCreated).performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof DatePickerSheet);
        DatePickerSheet picker = (DatePickerSheet) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        await(() -> picker.datePicker != null);
        // DatePicker months are zero-based, so (2020, 0, 5) is 5 January 2020, which the header
        // shows as 2020-01-05.
        picker.datePicker.updateDate(2020, 0, 5);
        picker.getDialog().findViewById(R.id.textViewDone).performClick();
        assertEquals("2020-01-05", text(header, R.id.textViewDateCreated));
        header.findViewById(R.id.buttonSearch).performClick();
        // Awaited through the loader rather than the count, because the count is already 2 from
        // the name search and would not show that this search ended.
        await(() -> !screen.loader.loading);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("96560000002", text(row(screen.recyclerView, 1), R.id.textViewUser));

        // Reset clears the date label back to its prompt and reloads the full list of 3 items.
        header.findViewById(R.id.buttonReset).performClick();
        await(() -> screen.adapter.getItemCount() == 3);
        assertEquals(screen.getString(R.string.enter_date), text(header, R.id.textViewDateCreated));

        ((MyEditText) header.findViewById(R.id.editTextUserName)).editText.setText("nobody");
        header.findViewById(R.id.buttonSearch).performClick();
        // A search with no match keeps the header and shows the empty state inside the list's own
        // progress view. This differs from the screen-wide error state of an account with no
        // sub-users.
        await(() -> "type_empty".equals(screen.progressActivityRecyclerView.getState()));
        assertEquals(screen.getString(R.string.Sub_user_not_found), stateTitle(screen.progressActivityRecyclerView));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        // Twelve sub-users, with mobiles 96560000010 to 96560000021.
        for (int i = 10; i < 22; i++) addSubUser("965600000" + i);
        SubUsersActivity screen = open();
        assertEquals(12, screen.adapter.getItemCount());
        // Scrolling to the end of the first page is what asks for the next one.
        row(screen.recyclerView, 11);
        // The wait ends when there are 13 items and the last entry in users is no longer null. The
        // test then expects the oldest account, 96560000010, at position 12.
        await(() -> screen.adapter.getItemCount() == 13 && screen.users.get(12) != null);
        assertEquals("96560000010", text(row(screen.recyclerView, 12), R.id.textViewUser));
    }

    @Test
    public void addsSubUser() {
        SubUsersActivity screen = open();
        screen.addLayout.performClick();
        AddSubUsersDialog dialog = (AddSubUsersDialog) ShadowDialog.getLatestDialog();
        dialog.nameInput.editText.setText("Omar");
        // The mobile is typed as 60000004, and the test then finds the account in the store under
        // 96560000004.
        dialog.mobileInput.editText.setText("60000004");
        dialog.emailInput.editText.setText("omar@example.com");
        dialog.transferCheckBox.setChecked(true);
        dialog.saveButton.button.performClick();
        // The dialog closes only after the server has accepted the sub-user, so the store checks
        // below follow the request.
        await(() -> !dialog.isShowing());

        Store.Account omar = server.store().account("96560000004");
        assertEquals("2", omar.usertype);
        assertEquals(server.store().account(DEMO).id, omar.parentId);
        assertEquals("Omar", omar.fullName);
        assertTrue(omar.canTransfer);
        // Checked with startsWith because the toast goes on after this sentence.
        assertTrue(toast().startsWith("The sub-user was added."));
        await(() -> screen.adapter != null && screen.adapter.getItemCount() == 2);
        assertEquals("96560000004", text(row(screen.recyclerView, 1), R.id.textViewUser));
        // The new sub-user must be able to sign in with the password the store recorded for it.
        signIn("96560000004", omar.password);
    }

    @Test
    public void addChecksFieldsAndShowsServerError() {
        SubUsersActivity screen = open();
        screen.addLayout.performClick();
        AddSubUsersDialog dialog = (AddSubUsersDialog) ShadowDialog.getLatestDialog();
        dialog.nameInput.editText.setText("Omar");
        dialog.mobileInput.editText.setText("60000004");
        dialog.emailInput.editText.setText("omar");
        dialog.saveButton.button.performClick();
        // An invalid email is flagged on the field itself, before any request is sent.
        assertEquals(screen.getString(R.string.field_invalid_email), dialog.emailInput.editText.getError().toString());

        // The parent's own mobile is already registered, so the server refuses it. The answer
        // comes in a new dialog, the add dialog stays open, and the store still holds only the
        // parent.
        dialog.mobileInput.editText.setText(DEMO);
        dialog.emailInput.editText.setText("omar@example.com");
        dialog.saveButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("This mobile number is already registered.", dialogMessage());
        assertTrue(dialog.isShowing());
        assertEquals(1, server.store().accounts.size());
    }

    @Test
    public void optionsFollowTheBannedEndpoints() {
        // The arguments after the balance, 50, name the endpoints barred for this parent.
        server.store().createAccount("96550000009", "secret9", true, 50,
                "subusers/add_subuser", "subusers/delete_subuser", "cpanel/trans_balance");
        addSubUser("96550000009", "96560000002");
        SubUsersActivity screen = openSubUsers("96550000009", "secret9");
        // The add button is made INVISIBLE, not GONE, when subusers/add_subuser is barred.
        assertEquals(View.INVISIBLE, screen.addLayout.getVisibility());
        // TransferBalance and DeleteUser are absent because their endpoints are barred; the rest
        // keep the order the sheet shows them in.
        assertEquals(List.of(SubUserAction.ShowUserInformation, SubUserAction.EditUser, SubUserAction.SharedGroups),
                actions(options(screen)));
    }

    @Test
    public void showsUserInformation() {
        Store.Account sara = addSubUser("96560000002");
        // Set before open(), so the profile's request reads a balance of 40.
        sara.balance = 40;
        SubUsersActivity screen = open();
        choose(screen, SubUserAction.ShowUserInformation);
        SubUserProfileActivity profile = (SubUserProfileActivity) next(screen);
        await(() -> profile.fullNameView.getText().length() > 0);
        assertEquals("Name 96560000002", profile.fullNameView.getText().toString());
        assertEquals(screen.getString(R.string.activate), profile.statusView.getText().toString());
        // The user code is "U" followed by the account's store id.
        assertEquals("U" + sara.id, profile.userCodeView.getText().toString());
        assertEquals(screen.getString(R.string.yes), profile.canTransferBalanceView.getText().toString());
        assertEquals("40", profile.balanceView.getText().toString());
        // The account sets no place or date of birth; the profile shows "Kuwait" and "----" for
        // them.
        assertEquals("Kuwait", profile.placeView.getText().toString());
        assertEquals("----", profile.dateOfBirthView.getText().toString());
        profile.dismissButton.performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileShowsServerError() {
        Store.Account sara = addSubUser("96560000002");
        SubUsersActivity screen = open();
        // Removed after the list loaded, so the row is still on screen while the server no longer
        // knows the account.
        server.store().accounts.remove(sara);
        choose(screen, SubUserAction.ShowUserInformation);
        SubUserProfileActivity profile = (SubUserProfileActivity) next(screen);
        await(() -> "type_empty".equals(profile.progressView.getState()));
        assertEquals("The sub-user was not found.", stateTitle(profile.progressView));
    }

    @Test
    public void editsSubUser() {
        Store.Account sara = addSubUser("96560000002");
        SubUsersActivity screen = open();
        choose(screen, SubUserAction.EditUser);
        EditSubUsersDialog dialog = (EditSubUsersDialog) ShadowDialog.getLatestDialog();
        // The edit dialog fills its fields from a request, so they are awaited before they are
        // read.
        await(() -> dialog.nameInput.editText.getText().length() > 0);
        assertEquals("Name 96560000002", dialog.nameInput.editText.getText().toString());
        assertTrue(dialog.transferCheckBox.isChecked());
        assertEquals("96560000002", dialog.phoneText.getText().toString());

        // With an empty name the save does not reach the store, which keeps the old name.
        dialog.nameInput.editText.setText("");
        dialog.saveButton.button.performClick();
        assertEquals("Name 96560000002", sara.fullName);

        dialog.nameInput.editText.setText("Sara K");
        dialog.transferCheckBox.setChecked(false);
        dialog.saveButton.button.performClick();
        // Closing the dialog marks the end of the save, so the store checks after it follow the
        // request.
        await(() -> !dialog.isShowing());
        assertEquals("Sara K", sara.fullName);
        assertFalse(sara.canTransfer);
        assertEquals("The sub-user was saved.", toast());
    }

    @Test
    public void transfersBalanceToSubUser() {
        Store.Account sara = addSubUser("96560000002");
        SubUsersActivity screen = open();
        // This action opens the transfer screen with the sub-user's mobile already in the number
        // field, as asserted below.
        choose(screen, SubUserAction.TransferBalance);
        TransferBalanceActivity transfer = (TransferBalanceActivity) next(screen);
        TransferFragment tab = (TransferFragment) transfer.getSupportFragmentManager().getFragments().get(0);
        await(() -> tab.adapter != null);
        View header = row(tab.recyclerView, 0);
        assertEquals("96560000002", text(header, R.id.editTextNumber));
        ((TextView) header.findViewById(R.id.editTextTransferCredit)).setText("30");
        header.findViewById(R.id.buttonTransfer).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmTransferDialog);
        ((ConfirmTransferDialog) ShadowDialog.getLatestDialog()).saveButton.button.performClick();
        // The 30 points leave the parent (100 to 70) and reach the sub-user (0 to 30).
        await(() -> sara.balance == 30);
        assertEquals(70, server.store().account(DEMO).balance);
    }

    @Test
    public void deletesSubUser() {
        addSubUser("96560000002");
        SubUsersActivity screen = open();
        choose(screen, SubUserAction.DeleteUser);
        // Delete first asks for confirmation in a message dialog; nothing is sent until OK is
        // tapped.
        assertEquals(screen.getString(R.string.You_are_sure_to_delete_this_user_from_your_list), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        // Deleting the only sub-user brings the screen back to its error state with no sub-users.
        await(() -> "type_error".equals(screen.progressActivity.getState()));
        assertNull(server.store().account("96560000002"));
        assertEquals("The sub-user was deleted.", toast());
    }

    @Test
    public void deleteShowsServerError() {
        Store.Account sara = addSubUser("96560000002");
        SubUsersActivity screen = open();
        // The server no longer knows the sub-user, so the delete is answered with a not-found
        // message dialog, and the list keeps its content.
        server.store().accounts.remove(sara);
        choose(screen, SubUserAction.DeleteUser);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        await(() -> "The sub-user was not found.".equals(dialogMessage()));
        assertEquals("type_content", screen.progressActivity.getState());
    }
}
