/*
 * Tests for the numbers list that the My Numbers card in Contacts opens, seeded through the shared
 * group helper. The adapter puts a header at position 0, which holds the search controls, and
 * number rows after it, so the item count is the number count plus one, and items.get(1) is the
 * first number. Each test opens the screen, waits for the number loader to go idle, then drives
 * the header, rows and dialogs and checks both the list and the server's store. When the list has
 * to be left and come back to, an ActivityController is built so its pause and resume can be
 * driven.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.numbers.dialog.EditNumberDialog;
import app.numbers.pager.NumberPagerAdapter;
import app.valretor.adapter.ValreTorAdapter;
import app.valretor.multiple.addnumbers.SingleNumberFragment;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.api.Store;

public class ValreTorActivityTest extends NumbersTestBase {

    private ValreTorActivity open() {
        ValreTorActivity screen = (ValreTorActivity) openFromContacts(R.id.linearLayoutMyNumbers);
        // The adapter is read only after loading ends; earlier it may be empty or missing.
        await(() -> !screen.numberLoader.loading);
        return screen;
    }

    private static ValreTorAdapter.ValreTorHeaderHolder header(ValreTorActivity screen) {
        // Scrolling position 0 into view first ensures its holder is bound before the cast.
        row(screen.recyclerView, 0);
        return (ValreTorAdapter.ValreTorHeaderHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
    }

    private static void reloaded(ValreTorActivity screen, int items) {
        // The count is checked as well, so a list that is idle but still shows the old items does
        // not end the wait.
        await(() -> !screen.numberLoader.loading && screen.adapter.getItemCount() == items);
    }

    @Test
    public void listsNumbersWithNetworkAndGroupCount() {
        // Two distinct numbers, one of them in both groups, give 3 items: the header and two rows,
        // with the shared number showing a count of 2.
        group("Friends", "96591234567", "96561234567");
        group("Family", "96561234567");
        ValreTorActivity screen = open();
        assertEquals(3, screen.adapter.getItemCount());
        View first = row(screen.recyclerView, 1);
        assertEquals("96561234567", text(first, R.id.textViewUserPhone));
        assertEquals("Ooredoo", text(first, R.id.textViewNetWork));
        assertEquals("(2 " + screen.getString(R.string.groups) + ")", text(first, R.id.textViewGroupName));
        assertEquals("Zain", text(row(screen.recyclerView, 2), R.id.textViewNetWork));
        assertTrue(screen.addLayout.isEnabled());
        group("Work", "96551234567");
        // The private mListener field of SwipeRefreshLayout is read by reflection and onRefresh is
        // called directly, giving the same reload a swipe would, without a gesture; the third
        // number brings the count to 4.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.swipeRefreshLayout, "mListener").onRefresh();
        reloaded(screen, 4);
    }

    @Test
    public void withoutNumbersOffersReload() {
        ValreTorActivity screen = open();
        // With no numbers stored, the progress view shows its error state, whose button reloads.
        assertEquals("type_error", screen.progressView.getState());
        group("Friends", "96551234567");
        screen.progressView.findViewById(R.id.button).performClick();
        // The adapter can still be null here because the first load found nothing.
        await(() -> screen.adapter != null && !screen.numberLoader.loading);
        assertEquals("96551234567", screen.adapter.items.get(1).number);
    }

    @Test
    public void searchesByNetworkAndGroup() {
        group("Friends", "96591234567", "96561234567");
        group("Family", "96551234567");
        ValreTorActivity screen = open();
        header(screen).searchButton.performClick();
        // Searching with no field chosen shows a toast and loads nothing.
        assertEquals(screen.getString(R.string.Please_fill_in_at_least_one_field), toast());
        pick(screen, header(screen).networkLayout, "Ooredoo");
        header(screen).searchButton.performClick();
        // Two items means the header plus the one number matching the chosen network.
        reloaded(screen, 2);
        assertEquals("96561234567", screen.adapter.items.get(1).number);
        pick(screen, header(screen).groupLayout, "Family");
        header(screen).searchButton.performClick();
        await(() -> !screen.numberLoader.loading);
        // The test expects the group and network choices together to match nothing, and an empty
        // result is shown as text in recyclerProgressView, not as an error state.
        assertEquals(screen.getString(R.string.Number_not_found), text(screen.recyclerProgressView, R.id.textViewTitle));
        header(screen).resetButton.performClick();
        // Reset clears the filters, so all three numbers come back: 3 plus the header is 4.
        reloaded(screen, 4);
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() {
        String[] numbers = new String[12];
        // Makes "96591234510" through "96591234521".
        for (int i = 0; i < 12; i++) numbers[i] = "965912345" + (10 + i);
        group("Many", numbers);
        ValreTorActivity screen = open();
        // The first page shows 12 items, the header plus 11 numbers, out of the 12 stored.
        assertEquals(12, screen.adapter.getItemCount());
        // Binding the last row, position 11, is what triggers the next page; the one remaining
        // number arrives as item 12.
        row(screen.recyclerView, 11);
        reloaded(screen, 13);
        assertEquals("96591234510", screen.adapter.items.get(12).number);
    }

    @Test
    public void addedNumberShowsWhenBackOnTheList() {
        group("Friends", "96591234567");
        ActivityController<ValreTorActivity> list =
                Robolectric.buildActivity(ValreTorActivity.class, cardIntent(R.id.linearLayoutMyNumbers, () -> { })).setup();
        ValreTorActivity screen = list.get();
        await(() -> screen.addLayout.isEnabled());
        screen.addLayout.performClick();
        AddNumbersActivity add = (AddNumbersActivity) next(screen);
        // Pauses the list, as Android does when the add screen comes in front, so the resume below
        // runs the return-to-list path.
        list.pause();
        SingleNumberFragment single = (SingleNumberFragment) ((NumberPagerAdapter) add.viewPager.getAdapter()).getItem(0);
        pick(add, single.selectGroupLayout, "Friends");
        single.numberInput.editText.setText("96551234567");
        single.nameInput.editText.setText("Sam");
        single.addNumberButton.button.performClick();
        Dialog done = dialogAfter(null);
        assertEquals("The number was added.", text(done, R.id.textViewMessage));
        done.findViewById(R.id.buttonCancel).performClick();
        assertTrue(add.isFinishing());
        list.resume();
        // The list reloads when it resumes: the old number, the new one and the header make 3.
        reloaded(screen, 3);
        assertEquals("Sam", screen.adapter.items.get(1).name);
    }

    @Test
    public void editsANumberOnceTheStandInAcceptsIt() {
        group("Friends", "96591234567");
        ValreTorActivity screen = open();
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutEdit).performClick();
        EditNumberDialog edit = (EditNumberDialog) dialogAfter(null);
        edit.nameField.editText.setText("Zed");
        edit.numberField.editText.setText("12345");
        edit.saveButton.button.performClick();
        // An invalid number opens an error dialog on top of the edit dialog, which stays open for
        // a retry.
        assertEquals("Please enter a valid number.", text(dialogAfter(edit), R.id.textViewMessage));
        assertTrue(edit.isShowing());
        edit.numberField.editText.setText("61234567");
        edit.saveButton.button.performClick();
        await(() -> !edit.isShowing());
        reloaded(screen, 2);
        assertEquals("Zed", screen.adapter.items.get(1).name);
        // The store holds the entered "61234567" as "96561234567", and it is the only number
        // stored, so index 0 is safe.
        assertEquals("96561234567", server.store().numbers.get(0).number);
        assertEquals("Ooredoo", text(row(screen.recyclerView, 1), R.id.textViewNetWork));
    }

    @Test
    public void deletesANumberEverywhere() {
        group("Friends", "96591234567", "96561234567");
        ValreTorActivity screen = open();
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutDelete).performClick();
        Dialog confirm = dialogAfter(null);
        assertEquals("Do you want to delete 96561234567?", text(confirm, R.id.textViewMessage));
        confirm.findViewById(R.id.buttonOk).performClick();
        reloaded(screen, 2);
        // Two stored numbers become one: deleting from the full list removes the number itself,
        // not just its group links.
        assertEquals(1, server.store().numbers.size());
        assertEquals("96591234567", screen.adapter.items.get(1).number);
    }

    @Test
    public void showsTheGroupsOfANumberAndDeletesItFromOne() {
        Store.Group friends = group("Friends", "96591234567");
        group("Family", "96591234567");
        ValreTorActivity screen = open();
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutItem).performClick();
        Dialog groups = dialogAfter(null);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Friends", text(row, R.id.textViewTitle));
        // The shared label is hidden for Friends, a group the demo account owns.
        assertEquals(View.GONE, row.findViewById(R.id.textViewShared).getVisibility());
        row.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The group row starts another instance of this screen, scoped to that group.
        ValreTorActivity inGroup = (ValreTorActivity) start(intent);
        await(() -> !inGroup.numberLoader.loading);
        assertEquals("Friends", inGroup.titleView.getText().toString());
        // One item and the delete on position 0 show that the in-group list has no header row.
        assertEquals(1, inGroup.adapter.getItemCount());
        row(inGroup.recyclerView, 0).findViewById(R.id.linearLayoutDelete).performClick();
        // The groups dialog is excluded because it can still be the latest dialog until the
        // confirmation appears.
        Dialog confirm = dialogAfter(groups);
        assertEquals("Do you want to delete 96591234567 from this group?", text(confirm, R.id.textViewMessage));
        confirm.findViewById(R.id.buttonOk).performClick();
        // The emptied group's list falls back to the error state.
        await(() -> "type_error".equals(inGroup.progressView.getState()));
        // Deleting from a group drops only that group's key; the number stays stored and keeps
        // Family.
        assertFalse(server.store().numbers.get(0).groups.containsKey(friends.id));
        assertEquals(1, server.store().numbers.get(0).groups.size());
    }
}
