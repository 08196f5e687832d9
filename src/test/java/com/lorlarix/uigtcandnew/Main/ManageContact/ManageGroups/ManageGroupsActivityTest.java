/*
 * Tests of the Manage groups screen against the stub server. They cover listing own and shared
 * groups, empty and error states, search, paging, adding, renaming, deleting, and the options
 * sheet of a row. Position 0 of the list is the header with the search fields, so the first group
 * sits at position 1 and every count includes the header. The newest group is listed first. Data
 * is seeded before openGroups, or changed afterwards and followed by a reload, refresh or action.
 * reloaded waits for groupsLoader to finish before anything is read.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.group.dialog.AddGroupDialog;
import app.group.dialog.GroupInfoDialog;
import app.group.menu.GroupMenuAction;
import app.group.menu.GroupMenuItem;
import app.group.model.Group;
import app.group.options.GroupOptionsDialog;
import app.group.options.adapter.GroupOptionsAdapter;
import app.managegroups.ui.ManageGroupsAdapter;
import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.Main.ManageContact.ContactsTestBase;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stub.api.Store;

public class ManageGroupsActivityTest extends ContactsTestBase {

    private static int count(ManageGroupsActivity groups) {
        // The count includes the header, so one group gives 2 and no match gives 1.
        return groups.groupsAdapter.getItemCount();
    }

    private static String name(ManageGroupsActivity groups, int position) {
        return row(groups, position).groupNameText.getText().toString();
    }

    private static void reloaded(ManageGroupsActivity groups) {
        // loading turns false once a fetch ends, whether it succeeded or not.
        await(() -> !groups.groupsLoader.loading);
    }

    private static ManageGroupsAdapter.ManageGroupsHeaderHolder header(ManageGroupsActivity groups) {
        // Position 0 holds the header, with the name field, the date field and the search and
        // reset buttons.
        return (ManageGroupsAdapter.ManageGroupsHeaderHolder) holder(groups.groupList, 0);
    }

    private static List<String> labels(GroupOptionsDialog sheet) {
        List<String> out = new ArrayList<>();
        // Labels are collected in the adapter's order, so the comparisons below check both the
        // entries and their order.
        for (GroupMenuItem item : ((GroupOptionsAdapter) sheet.recyclerView.getAdapter()).items) out.add(item.label);
        return out;
    }

    @Test
    public void listsMyGroupsWithTheirCountDateAndSharedLabel() {
        server.store().createAccount(B, "secret2", true, 0);
        Store.Group family = seedGroup(DEMO, "Family", "96590000001", "96590000002");
        // Club is owned by B and shared with DEMO. Seeded after Family, it is listed first, at
        // position 1.
        seedShare(seedGroup(B, "Club"), DEMO, "1");
        ManageGroupsActivity groups = openGroups();
        assertEquals("Manage groups", groups.titleView.getText().toString());
        // The header plus Family and Club.
        assertEquals(3, count(groups));
        ManageGroupsAdapter.GroupItemHolder club = row(groups, 1), mine = row(groups, 2);
        assertEquals("Club", club.groupNameText.getText().toString());
        assertEquals(View.VISIBLE, club.sharedText.getVisibility());
        assertEquals("Family", mine.groupNameText.getText().toString());
        // Family was seeded with two numbers.
        assertEquals("2", mine.countText.getText().toString());
        // The date is shown as the stored datetime text, unchanged.
        assertEquals(family.datetime, mine.updateText.getText().toString());
        assertEquals(View.GONE, mine.sharedText.getVisibility());
    }

    @Test // Empty, Reload, pull-to-refresh, reload on resume
    public void anEmptyListOffersReloadAndTheListRefreshes() {
        ManageGroupsActivity groups = openGroups();
        // With no groups, the empty view is in its error state and offers a Reload button.
        assertEquals("type_error", groups.emptyView.getState());
        assertEquals("Reload", text(groups.emptyView.errorView, R.id.button));
        seedGroup(DEMO, "Family");
        // Family is added only after the first load, so the Reload button must fetch again to show
        // it.
        groups.emptyView.errorView.findViewById(R.id.button).performClick();
        reloaded(groups);
        assertEquals(2, count(groups));
        seedGroup(DEMO, "Work");
        // pull runs the refresh listener directly, as a pull gesture would.
        pull(groups.swipeRefresh);
        reloaded(groups);
        assertEquals(3, count(groups));
        seedGroup(DEMO, "Club");
        // refreshOnResume is a static flag. With it set, the resume below must reload: the header
        // and three groups give 4.
        ManageGroupsActivity.refreshOnResume = true;
        // pause then resume stands in for leaving the screen and coming back.
        groupsScreen.pause().resume();
        reloaded(groups);
        assertEquals(4, count(groups));
    }

    @Test
    public void aRefusedListShowsTheServersError() {
        seedGroup(DEMO, "Family");
        ManageGroupsActivity groups = openGroups();
        // The ban is added after the first load, so only the pulled refresh is refused.
        server.store().account(DEMO).bannedAreas.add("numbers/groups");
        pull(groups.swipeRefresh);
        // A refusal ends in the empty state, not the error state, and carries the server's
        // message.
        await(() -> "type_empty".equals(groups.emptyView.getState()));
        assertEquals("You are not allowed to use this feature.", text(groups.emptyView.emptyView, R.id.textViewTitle));
    }

    @Test
    public void searchesGroupsByNameAndCreationDate() {
        seedGroup(DEMO, "Family");
        seedGroup(DEMO, "Work");
        ManageGroupsActivity groups = openGroups();
        header(groups).searchButton.performClick();
        // With both search fields empty, the search is refused with a toast and searchActive stays
        // false.
        assertEquals("Please fill in at least one field", toast());
        assertFalse(groups.searchActive);

        // The lowercase fragment still finds Family.
        header(groups).groupNameEdit.editText.setText("fam");
        header(groups).searchButton.performClick();
        reloaded(groups);
        assertEquals(2, count(groups));
        assertEquals("Family", name(groups, 1));
        header(groups).groupNameEdit.editText.setText("zzz");
        header(groups).searchButton.performClick();
        reloaded(groups);
        // Only the header remains when nothing matches, and the list's own empty view gives the
        // message.
        assertEquals(1, count(groups));
        assertEquals("Group not found", text(groups.recyclerEmptyView.emptyView, R.id.textViewTitle));

        // Opens the date sheet, which appears under its tag once the looper idles.
        header(groups).dateCreatedLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerSheet picker = (DatePickerSheet) groups.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        LocalDate today = LocalDate.now();
        // DatePicker months are zero-based, hence the minus one.
        picker.datePicker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.getDialog().findViewById(R.id.textViewDone).performClick();
        // The chosen date is shown in the yyyy-MM-dd form of LocalDate.toString.
        assertEquals(today.toString(), header(groups).createdDateText.getText().toString());
        header(groups).groupNameEdit.editText.setText("");
        // With the name cleared, only the date filters. Both groups were seeded today, so both
        // match again.
        header(groups).searchButton.performClick();
        reloaded(groups);
        assertEquals(3, count(groups));

        // Reset reloads the full list and puts the date label back to Date.
        header(groups).resetButton.performClick();
        reloaded(groups);
        assertEquals(3, count(groups));
        assertEquals("Date", header(groups).createdDateText.getText().toString());
        // After reset both fields are empty, so a search is refused as at the start.
        header(groups).searchButton.performClick();
        assertFalse(groups.searchActive);
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() {
        // Twelve groups need two pages. Group 12 is the newest and is listed first.
        for (int i = 1; i <= 12; i++) seedGroup(DEMO, "Group " + i);
        ManageGroupsActivity groups = openGroups();
        // 12 items on the first page: the header, ten groups, and a null at position 11 standing
        // for the page still to load.
        assertEquals(12, count(groups));
        assertNull(groups.groupsAdapter.groups.get(11));
        // Binding position 11 reaches the end of the list, which starts the next page.
        holder(groups.groupList, 11);
        // The second page replaces the null: the header plus twelve groups gives 13, with Group 1,
        // the oldest, last.
        await(() -> count(groups) == 13 && !groups.groupsLoader.loading);
        assertEquals("Group 1", name(groups, 12));
        // With hasMore false, no further page is requested.
        assertFalse(groups.groupsLoader.hasMore);
    }

    @Test
    public void addsAGroupThenOffersToAddContactsToIt() {
        ManageGroupsActivity groups = openGroups();
        groups.addButton.performClick();
        AddGroupDialog add = (AddGroupDialog) dialog();
        // Saving with an empty name puts an error on the field.
        add.saveButton.button.performClick();
        assertNotNull(add.groupNameInput.editText.getError());
        add.groupNameInput.editText.setText("Friends");
        add.saveButton.button.performClick();
        // groupCreated turns true once the server has made the group.
        await(() -> add.groupCreated);
        // The store had no groups before, so index 0 is the new one.
        Store.Group friends = server.store().groups.get(0);
        assertEquals("Friends", friends.name);
        assertEquals(groups.getString(R.string.Adding_Group_as_Successfully_for_now_group_not_have_any_contact_do_you_want_to_adding_one),
                add.statusText.getText().toString());
        assertEquals("Add contact", add.saveButton.button.getText().toString());
        // The same button, now labelled Add contact, starts AddNumbersActivity for the new group
        // and closes the dialog.
        add.saveButton.button.performClick();
        Intent intent = shadowOf(groups).getNextStartedActivity();
        assertEquals(AddNumbersActivity.class.getName(), intent.getComponent().getClassName());
        // The group travels as a serializable extra under manageGroupsObject, carrying the id the
        // server gave it.
        Group group = (Group) intent.getSerializableExtra("manageGroupsObject");
        assertEquals(friends.id, group.id);
        assertEquals("Friends", group.name);
        assertFalse(add.isShowing());
    }

    @Test // Without the right to add numbers: the dialog closes and the list reloads
    public void withoutTheAddNumbersRightANewGroupIsListedAtOnce() {
        // Without the add-numbers right, the dialog offers no next step. It closes and the list
        // reloads instead.
        server.store().account(DEMO).bannedAreas.add("numbers/add_numbers");
        ManageGroupsActivity groups = openGroups();
        groups.addButton.performClick();
        AddGroupDialog add = (AddGroupDialog) dialog();
        add.groupNameInput.editText.setText("Friends");
        add.saveButton.button.performClick();
        // groupsAdapter is checked for null first because count reads it directly.
        await(() -> groups.groupsAdapter != null && count(groups) == 2);
        assertFalse(add.isShowing());
        assertEquals("The group was added.", toast());
        assertEquals("Friends", name(groups, 1));
    }

    @Test
    public void aRefusedNameShowsTheErrorAndLetsTheUserTryAgain() {
        seedGroup(DEMO, "Family");
        ManageGroupsActivity groups = openGroups();
        groups.addButton.performClick();
        AddGroupDialog add = (AddGroupDialog) dialog();
        // The lowercase name matches Family, so the server refuses it.
        add.groupNameInput.editText.setText("family");
        add.saveButton.button.performClick();
        // Waits for the error dialog shown over the add dialog.
        await(() -> dialog() != add);
        assertEquals("You already have a group with this name.", text(dialog(), R.id.textViewMessage));
        // The add dialog stays open with its button enabled again for another try, and the store
        // still holds one group.
        assertTrue(add.isShowing());
        assertTrue(add.saveButton.button.isEnabled());
        assertEquals(1, server.store().groups.size());
    }

    @Test
    public void aRowOpensTheGroupsOptionsAndItsNumbers() {
        server.store().createAccount(B, "secret2", true, 0);
        seedShare(seedGroup(B, "Club"), DEMO, "1");
        Store.Group family = seedGroup(DEMO, "Family");
        ManageGroupsActivity groups = openGroups();
        // Position 2 is B's shared Club, whose sheet offers only the two entries asserted next.
        // DEMO's own Family, at position 1, also gets edit, shared users and delete.
        GroupOptionsDialog sheet = options(groups, 2);
        assertEquals(Arrays.asList("Open group numbers", "Shared group information"), labels(sheet));
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = options(groups, 1);
        assertEquals(Arrays.asList("Open group numbers", "Shared group information", "Edit group name", "Shared users",
                "Delete group"), labels(sheet));
        // Open group numbers starts ValreTorActivity, passing the group under manageGroupsObject.
        choose(sheet, GroupMenuAction.OpenGroupNumbers);
        Intent intent = shadowOf(groups).getNextStartedActivity();
        assertEquals(ValreTorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(family.id, ((Group) intent.getSerializableExtra("manageGroupsObject")).id);
    }

    @Test
    public void theSharedLabelShowsWhoSharedTheGroup() {
        // B's email is set so the info dialog can show it in the added-by line.
        server.store().createAccount(B, "secret2", true, 0).email = "b@example.com";
        Store.Group club = seedGroup(B, "Club", "96590000001");
        seedShare(club, DEMO, "1");
        ManageGroupsActivity groups = openGroups();
        // Tapping the row's shared label opens the info dialog directly, without the options
        // sheet.
        row(groups, 1).sharedLayout.performClick();
        GroupInfoDialog info = (GroupInfoDialog) dialog();
        // The dialog fills itself after its own request, and a non-empty total shows that request
        // has finished.
        await(() -> info.totalNumberText.getText().length() > 0);
        assertEquals("Club", info.groupNameText.getText().toString());
        assertEquals(club.datetime, info.addedDateText.getText().toString());
        assertEquals("1", info.totalNumberText.getText().toString());
        // The added-by line is the owner's mobile, the same mobile in brackets, then the email.
        assertEquals(B + " (" + B + ") b@example.com", info.addedByText.getText().toString());
        info.saveButton.button.performClick();
        assertFalse(info.isShowing());
    }

    @Test // From the options, once the group is no longer shared
    public void informationOfAGroupNoLongerSharedShowsTheError() {
        server.store().createAccount(B, "secret2", true, 0);
        seedShare(seedGroup(B, "Club"), DEMO, "1");
        ManageGroupsActivity groups = openGroups();
        // The shares are cleared after the list has loaded, so the later request for the group's
        // information no longer finds it.
        server.store().shares.clear();
        choose(options(groups, 1), GroupMenuAction.SharedGroupInformation);
        await(() -> dialog() instanceof CustomAlertDialog);
        // The info dialog stays open under the error. It is found by type because it is no longer
        // the latest dialog.
        GroupInfoDialog info = shown(GroupInfoDialog.class);
        assertEquals("The group was not found.", text(dialog(), R.id.textViewMessage));
        // After the failure, the dialog's progress view is back in its content state.
        assertEquals("type_content", info.progress.getState());
    }

    @Test
    public void renamesAGroup() {
        Store.Group family = seedGroup(DEMO, "Family");
        ManageGroupsActivity groups = openGroups();
        // Edit group name reuses AddGroupDialog, with its title changed and the current name
        // filled in.
        choose(options(groups, 1), GroupMenuAction.EditGroupName);
        AddGroupDialog edit = (AddGroupDialog) dialog();
        assertEquals("Edit group", text(edit, R.id.textViewTitle));
        assertEquals("Family", edit.groupNameInput.editText.getText().toString());
        edit.groupNameInput.editText.setText("Relatives");
        edit.saveButton.button.performClick();
        await(() -> !edit.isShowing());
        reloaded(groups);
        // The rename reaches the store's own Group object, and after the reload the row shows it
        // too.
        assertEquals("Relatives", family.name);
        assertEquals("Relatives", name(groups, 1));
        assertEquals("The group was saved.", toast());
    }

    @Test
    public void deletesAGroupAfterConfirming() {
        Store.Group family = seedGroup(DEMO, "Family");
        seedGroup(DEMO, "Work");
        ManageGroupsActivity groups = openGroups();
        // Work was seeded later and is listed first, so Family is at position 2.
        choose(options(groups, 2), GroupMenuAction.DeleteGroup);
        Dialog confirm = dialog();
        assertEquals("Do you want to delete the group Family?", text(confirm, R.id.textViewMessage));
        confirm.findViewById(R.id.buttonOk).performClick();
        // The header plus Work remain.
        await(() -> count(groups) == 2 && !groups.groupsLoader.loading);
        assertFalse(server.store().groups.contains(family));
        assertEquals("Work", name(groups, 1));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void deletingAGroupAlreadyGoneShowsTheError() {
        seedGroup(DEMO, "Family");
        ManageGroupsActivity groups = openGroups();
        choose(options(groups, 1), GroupMenuAction.DeleteGroup);
        Dialog confirm = dialog();
        // The group is removed from the store while the confirmation is open, so the delete
        // request fails.
        server.store().groups.clear();
        confirm.findViewById(R.id.buttonOk).performClick();
        await(() -> dialog() != confirm);
        assertEquals("The group was not found.", text(dialog(), R.id.textViewMessage));
        // After the failure the screen's empty view stays in its content state instead of
        // switching to an error.
        assertEquals("type_content", groups.emptyView.getState());
    }
}
