/*
 * Robolectric tests for the add-numbers screen, opened from the upload card, whose pager holds a
 * Single tab (0) and a Multiple tab (1). The groups are fetched first, then the pager is built and
 * opens on the Multiple tab, which asks for the contacts permission. Tests answer that request by
 * hand, feed device contacts through a content provider, and drive each tab's group picker, inputs
 * and add button against the stub server's store. Validation order and refused or failing fetches
 * are checked through the dialogs shown.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.contacts.picker.ContactPickerSheet;
import app.group.dialog.AddGroupDialog;
import app.numbers.pager.NumberPagerAdapter;
import app.valretor.multiple.addnumbers.MultipleNumberFragment;
import app.valretor.multiple.addnumbers.SingleNumberFragment;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.api.Store;

public class AddNumbersActivityTest extends NumbersTestBase {

    /** The device's address book: two reachable numbers and one that is no mobile number. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{"Ann", "+965 9123-4567", null});
            rows.addRow(new Object[]{"Bob", "6123 4567", null});
            // A number that is too short, so it is dropped from the two contacts that can be
            // selected.
            rows.addRow(new Object[]{"Cat", "12345", null});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the upload card, which starts on the Multiple tab once the groups have come. */
    private AddNumbersActivity openUpload() {
        AddNumbersActivity add = (AddNumbersActivity) openFromContacts(R.id.linearLayoutUploadContactNumbers);
        await(() -> add.viewPager.getAdapter() != null);
        await(() -> AddNumbersActivityTest.<MultipleNumberFragment>fragment(add, 1).isAdded());
        return add;
    }

    private static <T> T fragment(AddNumbersActivity add, int tab) {
        @SuppressWarnings("unchecked")
        T f = (T) ((NumberPagerAdapter) add.viewPager.getAdapter()).getItem(tab);
        return f;
    }

    /** Delivers the answer to the app's last permission request, as the system does. */
    private static void answerPermission(AddNumbersActivity add, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        // Fails the test if the last request was for anything other than READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // The grant goes to the shadow application first, so the contacts query that follows a
        // granted answer passes its permission check.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Delivers the result with the request's own code, so the activity handles it as its own
        // request.
        add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void uploadCardLoadsTheGroupsAndOpensTheMultipleTab() {
        group("Friends");
        AddNumbersActivity add = openUpload();
        assertEquals(1, add.viewPager.getCurrentItem());
        assertEquals(2, add.tabLayout.getTabCount());
        assertEquals(add.getString(R.string.add_multiple_number_title), text(add.tabLayout.getTabAt(1).getCustomView(), R.id.tab_title));
        // The Single fragment's contacts list holds the fetched groups.
        assertEquals("Friends", ((SingleNumberFragment) fragment(add, 0)).contacts.get(0).name);
    }

    @Test
    public void refusedGroupsShowTheError() {
        AddNumbersActivity add = (AddNumbersActivity) start(cardIntent(R.id.linearLayoutUploadContactNumbers, () -> refuse("numbers/add_numbers")));
        await(() -> "type_empty".equals(add.progressView.getState()));
        assertEquals("You are not allowed to use this feature.", text(add.progressView, R.id.textViewTitle));
        // On refusal the pager never gets an adapter, and the message shows in the empty state.
        assertEquals(null, add.viewPager.getAdapter());
    }

    @Test
    public void anErrorPageInsteadOfTheGroupsIsReported() {
        AddNumbersActivity add = (AddNumbersActivity) start(cardIntent(R.id.linearLayoutUploadContactNumbers, () -> server.failNext("numbers/add_numbers", 500)));
        await(() -> "type_empty".equals(add.progressView.getState()));
        assertEquals(add.getString(R.string.rrror_time_content), text(add.progressView, R.id.textViewTitle));
    }

    @Test
    public void anErrorPageEndsTheAddWithAMessage() {
        group("Friends");
        AddNumbersActivity add = openUpload();
        SingleNumberFragment single = fragment(add, 0);
        pick(add, single.selectGroupLayout, "Friends");
        single.numberInput.editText.setText("96591234567");
        server.failNext("numbers/add_numbers", 500);
        single.addNumberButton.button.performClick();
        assertEquals(add.getString(R.string.rrror_time_content), text(dialogAfter(null), R.id.textViewMessage));
        // After a failed add the button is enabled again and nothing is stored.
        assertTrue(single.addNumberButton.button.isEnabled());
        assertTrue(server.store().numbers.isEmpty());
    }

    @Test
    public void withoutGroupsANewGroupIsAddedAndOffered() {
        AddNumbersActivity add = openUpload();
        SingleNumberFragment single = fragment(add, 0);
        // With no groups, tapping the group picker opens the add-group dialog instead of a list.
        single.selectGroupLayout.performClick();
        AddGroupDialog dialog = (AddGroupDialog) dialogAfter(null);
        dialog.groupNameInput.editText.setText("Clients");
        dialog.saveButton.button.performClick();
        // Saving adds the new group to the fragment's list, which the test waits for before
        // picking it.
        await(() -> single.contacts.size() == 1);
        assertFalse(dialog.isShowing());
        // The picker stays disabled until the new group has been added, so picking has to wait.
        await(() -> single.selectGroupLayout.isEnabled());
        pick(add, single.selectGroupLayout, "Clients");
        assertEquals("Clients", single.tagGroupView.getTagList().get(0));
        assertEquals("Clients", server.store().groups.get(0).name);
    }

    @Test
    public void oneNumberNeedsAGroupAndAValidNumber() {
        group("Friends");
        AddNumbersActivity add = openUpload();
        SingleNumberFragment single = fragment(add, 0);
        single.numberInput.editText.setText("12345");
        // Checks run in order: a missing group is reported first, before the number is looked at.
        single.addNumberButton.button.performClick();
        Dialog noGroup = dialogAfter(null);
        assertEquals(add.getString(R.string.Select_Group), text(noGroup, R.id.textViewMessage));
        pick(add, single.selectGroupLayout, "Friends");
        single.addNumberButton.button.performClick();
        Dialog refused = dialogAfter(noGroup);
        assertEquals("Invalid number: 12345", text(refused, R.id.textViewMessage));
        // The invalid-number dialog has no cancel button, and the screen stays open.
        assertEquals(View.GONE, refused.findViewById(R.id.buttonCancel).getVisibility());
        assertFalse(add.isFinishing());
        assertTrue(server.store().numbers.isEmpty());
    }

    @Test
    public void importsDeviceContactsIntoAGroup() {
        // Routes contact queries for the contacts authority to DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        Store.Group friends = group("Friends");
        AddNumbersActivity add = openUpload();
        MultipleNumberFragment multiple = fragment(add, 1);
        // Granting the permission is what opens the contact picker sheet.
        answerPermission(add, true);
        ContactPickerSheet sheet = sheet(add);
        sheet.getDialog().findViewById(R.id.linearLayoutItemCheck).performClick();
        // Select-all counts 2, because "Cat" with "12345" is not offered as a mobile number.
        assertEquals("2", sheet.selectedCountText.getText().toString());
        assertEquals(1, sheet.recyclerView.getItemDecorationCount());
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        await(() -> add.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null);
        // The picked contacts show as a single tag with their count and a word.
        assertEquals("2 " + add.getString(R.string.Contact), multiple.toTag.getTagList().get(0));
        pick(add, multiple.selectGroupLayout, "Friends");
        multiple.addNumberButton.button.performClick();
        Dialog done = dialogAfter(null);
        // Both numbers are added, and the result dialog's cancel button leads back to the list.
        assertEquals("2 numbers were added.", text(done, R.id.textViewMessage));
        assertEquals(add.getString(R.string.back_to_list), text(done, R.id.buttonCancel));
        assertEquals(2, server.store().numbersIn(friends).size());
        assertEquals("Ann", server.store().numbersIn(friends).get(0).name);
        // "6123 4567" is stored with its spaces removed and 965 put in front.
        assertEquals("96561234567", server.store().numbersIn(friends).get(1).number);
    }

    @Test
    public void manyNumbersNeedContactsAGroupAndNumbers() {
        group("Friends");
        AddNumbersActivity add = openUpload();
        MultipleNumberFragment multiple = fragment(add, 1);
        // Denying the permission brings up a dialog offering to open settings.
        answerPermission(add, false);
        Dialog ask = dialogAfter(null);
        assertEquals(add.getString(R.string.This_app_requires_access_to_Contacts_to_proceed_Would_you_like_to_open_settings_and_grant_permission_to_contacts),
                text(ask, R.id.textViewMessage));
        // With no group picked, the group message comes before any check on the contacts.
        multiple.addNumberButton.button.performClick();
        Dialog noGroup = dialogAfter(ask);
        assertEquals(add.getString(R.string.Select_Group), text(noGroup, R.id.textViewMessage));
        pick(add, multiple.selectGroupLayout, "Friends");
        multiple.addNumberButton.button.performClick();
        // With a group but no contacts picked, the add asks for numbers.
        assertEquals(add.getString(R.string.please_enter_number), text(dialogAfter(noGroup), R.id.textViewMessage));
    }
}
