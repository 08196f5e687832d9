/*
 * Tests for the send-SMS screen and the confirm screen it opens, run against the test server's
 * store. The main screen starts the send screen right after sign-in; each test fills the
 * recipients (typed numbers, device contacts, groups or an Excel sheet), the sender and the
 * message, then taps confirm. Confirm either shows an alert dialog or starts the confirm screen,
 * whose proceed button sends, and its result clears the send form. Dialog checks depend on
 * ShadowDialog.reset() before each tap, so the latest dialog is the one that tap opened.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.picker.ContactPickerSheet;
import app.group.dialog.AddGroupDialog;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.api.Store;

public class SendSMSActivityTest extends AppTest {

    private static final String ME = "96550000001";
    private static final String SHEET = "Bottom Sheet Dialog Fragment";

    /** Signs in as the demo account and returns the send screen the main screen opens, loaded. */
    private SendSMSActivity openSend() {
        signIn(ME, "secret1");
        SendSMSActivity send = (SendSMSActivity) next(launch());
        // The sender list loads after the screen opens; it is empty until then.
        await(() -> send.senderIdList.size() > 0);
        return send;
    }

    /** Opens a picker sheet through the given view, taps the named rows (or the check-all row), then Done. */
    private static void pick(SendSMSActivity send, View opener, String... names) {
        opener.performClick();
        await(() -> send.getSupportFragmentManager().findFragmentByTag(SHEET) != null);
        ContactPickerSheet sheet = (ContactPickerSheet) send.getSupportFragmentManager().findFragmentByTag(SHEET);
        await(() -> sheet.recyclerView != null && sheet.recyclerView.getChildCount() > 0);
        for (String name : names) {
            // A null name taps the check-all row instead of a named row, and the loop condition
            // below then skips the name search.
            if (name == null) sheet.getDialog().findViewById(R.id.linearLayoutItemCheck).performClick();
            RecyclerView list = sheet.recyclerView;
            for (int i = 0; name != null && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.textViewTitle);
                if (title != null && title.getText().toString().equals(name)) list.getChildAt(i).findViewById(R.id.item).performClick();
            }
            await(() -> true);
        }
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        await(() -> send.getSupportFragmentManager().findFragmentByTag(SHEET) == null);
    }

    private static void type(SendSMSActivity send, String number) {
        send.toNumbersTag.inputView.setText(number);
        // Sending IME_ACTION_DONE is what turns the typed text into a tag or rejects it; only
        // setting the text leaves it in the input.
        send.toNumbersTag.inputView.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static Dialog dialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    private static void tapConfirm(SendSMSActivity send) {
        // Clears earlier dialogs so dialog() waits for the one this tap opens instead of returning
        // an old alert.
        ShadowDialog.reset();
        send.confirmButton.button.performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that checks the root first and returns the first match in child
        // order, or null if none.
        if (type.isInstance(root)) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** In the date-and-time dialog just opened: turns the wheels to the date (when given) and taps OK. */
    private static void pickDate(Date date) {
        View content = dialog().getWindow().getDecorView();
        // With a null date the wheels keep their current value.
        if (date != null) find(content, SingleDateAndTimePicker.class).setDefaultDate(date);
        // The first Button found in the dialog is taken as OK.
        find(content, Button.class).performClick();
    }

    /** Fills a message to two numbers (Zain and Ooredoo) and opens the cost preview. */
    private ConfirmSMSActivity preview(SendSMSActivity send, String message) {
        type(send, "96591234567");
        type(send, "96561234567");
        send.messageInput.setText(message);
        tapConfirm(send);
        return (ConfirmSMSActivity) next(send);
    }

    private void addGroup(String name, String... numbers) {
        // Unlike NumbersTestBase.group, this always creates new number entries and sets no adder
        // or time.
        Store s = server.store();
        Store.Group g = new Store.Group();
        g.id = s.nextId();
        g.ownerId = s.account(ME).id;
        g.name = name;
        s.groups.add(g);
        for (String number : numbers) {
            Store.Num n = new Store.Num();
            n.id = s.nextId();
            n.ownerId = g.ownerId;
            n.number = number;
            n.groups.put(g.id, g.ownerId);
            s.numbers.add(n);
        }
    }

    @Test
    public void sendNowPreviewsConfirmsAndStartsANewMessage() {
        Store.Sender own = new Store.Sender();
        own.id = "900";
        own.userId = server.store().account(ME).id;
        own.name = "MyShop";
        // Status "1" together with being the account's default sender is what the test expects to
        // make MyShop appear preselected.
        own.status = "1";
        server.store().senders.add(own);
        server.store().account(ME).defaultSender = own.id;
        SendSMSActivity send = openSend();
        assertEquals("MyShop", send.senderIdView.getText().toString());
        pick(send, send.senderIdLayout, "SMS-INFO");
        assertEquals("SMS-INFO", send.senderIdView.getText().toString());

        ConfirmSMSActivity confirm = preview(send, "Hello there");
        assertEquals("Hello there", confirm.bodyView.getText().toString());
        assertEquals("SMS-INFO", confirm.senderIdView.getText().toString());
        assertEquals("2", confirm.totalNumbersView.getText().toString());
        // One part to each of two numbers costs 2 points; "11" is the length of "Hello there".
        assertEquals("2", confirm.pointsView.getText().toString());
        assertEquals("11", confirm.charactersView.getText().toString());
        RecyclerView rows = confirm.listView;
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Zain", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewNetWork)).getText().toString());

        confirm.proceedButton.button.performClick();
        assertEquals("Your message was sent to 2 numbers.", dialogText());
        // A starting balance of 100 less the 2 points leaves 98.
        assertEquals(98, server.store().account(ME).balance);
        assertEquals(Store.ARCHIVED, server.store().sms.get(0).parts.get(0).status);
        dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        Intent asked = shadowOf(send).getNextStartedActivityForResult().intent;
        // The confirm screen's result is handed back to the send screen on the intent it started
        // for a result, which clears the recipients, contacts and message and reselects the
        // default sender.
        shadowOf(send).receiveResult(asked, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertEquals(0, send.toNumbersTag.getTagList().size());
        assertEquals(0, send.selectedContacts.size());
        assertEquals("", send.messageInput.getText().toString());
        await(() -> send.senderIdView.getText().toString().equals("MyShop"));
    }

    // Typed numbers follow the phone code, length and network prefixes; repeats are dropped
    @Test
    public void typedNumbersAreCheckedAndNormalized() {
        SendSMSActivity send = openSend();
        send.messageInput.requestFocus();
        // Emptying the input and focusing it prefills "965".
        send.toNumbersTag.inputView.setText("");
        send.toNumbersTag.inputView.requestFocus();
        assertEquals("965", send.toNumbersTag.inputView.getText().toString());
        type(send, "96571234567");
        type(send, "9659123456");
        type(send, "+965 9123 4567");
        type(send, "0096591234567");
        // Only one tag is kept: "96571234567" and "9659123456" are rejected, "+965 9123 4567" is
        // normalized to "96591234567", and "0096591234567" normalizes to the same number and is
        // dropped as a repeat.
        assertEquals(Collections.singletonList("96591234567"), send.toNumbersTag.getTagList());
        assertEquals("96591234567", SendSMSActivity.joinSelectedNumbers(send));
    }

    // A country code of two digits and network codes of two, matched whole
    @Test
    public void networkCodesOfTwoDigitsAreMatchedWhole() {
        Store.Country egypt = new Store.Country();
        egypt.id = "9";
        egypt.phoneCode = "20";
        // Numbers in this country must have 12 digits, the country code included.
        egypt.numLength = 12;
        server.store().countries.add(egypt);
        Store.Network vodafone = new Store.Network();
        vodafone.countryId = "9";
        vodafone.prefixes = Collections.singletonList("10");
        server.store().networks.add(vodafone);
        server.store().createAccount("201012345678", "secret3", true, 100);
        signIn("201012345678", "secret3");
        SendSMSActivity send = (SendSMSActivity) next(launch());
        // This account has no senders stored, so the wait is on the add-sender control instead of
        // the sender list.
        await(() -> send.addSenderLayout.isEnabled());
        type(send, "201098765432");
        type(send, "201198765432");
        type(send, "200198765432");
        // Only the number whose two digits after the country code are exactly "10" is kept;
        // "201198765432" and "200198765432" are refused.
        assertEquals(Collections.singletonList("201098765432"), send.toNumbersTag.getTagList());
    }

    // Device contacts, the valid ones picked all at once
    @Test
    public void pickedContactsAreAddedAsOneTag() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SendSMSActivity send = openSend();
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.NORMALIZED_NUMBER));
        // The first number gets the default code, the second loses its "+" and spaces, and "12345"
        // is dropped, leaving two contacts.
        phones.setResults(new Object[][]{{"Ali", "9123 4567", null}, {"Badr", "+965 6123 4567", null}, {"Old", "12345", null}});
        shadowOf(send.getContentResolver()).setCursor(Phone.CONTENT_URI, phones);
        pick(send, send.addNumberLayout, (String) null);
        // Contacts picked together show as one tag with a count instead of one tag each.
        assertEquals(Collections.singletonList("2 " + send.getString(R.string.Contact)), send.toNumbersTag.getTagList());
        assertEquals("96591234567,96561234567", SendSMSActivity.joinSelectedNumbers(send));
    }

    // Contacts refused -> a dialog offers the app's settings
    @Test
    public void refusedContactsOfferTheSettings() {
        SendSMSActivity send = openSend();
        send.addNumberLayout.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(send).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        // The callback is called directly with a denial; with the rationale flag left at its
        // default of false, the screen offers the settings instead of asking again.
        send.onRequestPermissionsResult(102, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(send.getString(R.string.This_app_requires_access_to_Contacts_to_proceed_Would_you_like_to_open_settings_and_grant_permission_to_contacts), dialogText());
        dialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(send).getNextStartedActivity().getAction());
    }

    // Contacts refused once -> asked for again, as the system still allows
    @Test
    public void contactsRefusedOnceAreAskedForAgain() {
        SendSMSActivity send = openSend();
        send.addNumberLayout.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(send).getLastRequestedPermission();
        // Setting the rationale flag to true makes the denial below count as one the system still
        // lets the app ask again after.
        shadowOf(send.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        answer(send, asked, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(send).getLastRequestedPermission();
        assertTrue(again != asked);
        assertEquals(102, again.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(again.requestedPermissions));
    }

    /** Delivers the user's answer to a permission request the way the system does. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest asked, int result) {
        // The extra names are read from PackageManager by reflection, and Activity's non-public
        // dispatchRequestPermissionsResult is called, so the answer reaches the screen through the
        // framework's own dispatch.
        Intent answer = new Intent()
                .putExtra(ReflectionHelpers.<String>getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_NAMES"), asked.requestedPermissions)
                .putExtra(ReflectionHelpers.<String>getStaticField(PackageManager.class, "EXTRA_REQUEST_PERMISSIONS_RESULTS"), new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
    }

    // A broken server answers the preview or the send with an HTML page
    @Test
    public void htmlErrorPagesEndTheLoadingWithAMessage() {
        SendSMSActivity send = openSend();
        // failNext affects only the next call to that path; the preview and the send both use it.
        server.failNext("sms/process_sms", 500);
        type(send, "96591234567");
        send.messageInput.setText("Hi");
        tapConfirm(send);
        assertEquals(send.getString(R.string.rrror_time_content), dialogText());
        // The confirm button is enabled again after the failure, so the same tap can be retried.
        assertTrue(send.confirmButton.button.isEnabled());

        // The earlier failure was used up, so this preview succeeds and starts the confirm screen.
        tapConfirm(send);
        ConfirmSMSActivity confirm = (ConfirmSMSActivity) next(send);
        server.failNext("sms/process_sms", 500);
        ShadowDialog.reset();
        confirm.proceedButton.button.performClick();
        assertEquals(send.getString(R.string.rrror_time_content), dialogText());
        assertEquals("type_content", confirm.progressView.getState());
        // Nothing is stored when the send fails.
        assertEquals(0, server.store().sms.size());
    }

    // Groups picked; their numbers are counted in the preview
    @Test
    public void pickedGroupsAreSentTo() {
        addGroup("Friends", "96591111111", "96551111111");
        SendSMSActivity send = openSend();
        // Group rows are titled with their number count, which is also the tag's text.
        pick(send, send.addGroupLayout, "Friends (2)");
        assertEquals(Collections.singletonList("Friends (2)"), send.groupTag.getTagList());
        send.messageInput.setText("Hi all");
        tapConfirm(send);
        ConfirmSMSActivity confirm = (ConfirmSMSActivity) next(send);
        assertEquals("2", confirm.totalNumbersView.getText().toString());
    }

    // No group yet -> the add-group dialog
    @Test
    public void withoutGroupsAGroupCanBeAdded() {
        SendSMSActivity send = openSend();
        send.addGroupLayout.performClick();
        assertTrue(dialog() instanceof AddGroupDialog);
    }

    // Characters and parts counted by the counter script; too long a text is cut
    @Test
    public void charactersAndPartsAreCounted() {
        SendSMSActivity send = openSend();
        // 71 Arabic letters count as 2 parts.
        send.messageInput.setText(new String(new char[71]).replace('\0', 'م'));
        assertEquals(send.getString(R.string.send_char, "71"), send.charCountView.getText().toString());
        assertEquals(send.getString(R.string.send_mess, "2"), send.messageCountView.getText().toString());
        send.messageInput.setText(new String(new char[1600]).replace('\0', 'a'));
        // The input is cut to 1530 characters, 10 parts; this fits 153 characters per part, as
        // does 307 characters taking 3 parts below.
        assertEquals(1530, send.messageInput.getText().length());
        assertEquals(send.getString(R.string.send_mess, "10"), send.messageCountView.getText().toString());
    }

    // What must be filled before the preview
    @Test
    public void previewNeedsSenderNumberMessageAndDate() {
        SendSMSActivity send = openSend();
        pick(send, send.senderIdLayout, "SMS-INFO");
        // Each tap shows only the first missing item, in order: sender, number, message, then the
        // date once scheduling is on.
        tapConfirm(send);
        assertEquals(send.getString(R.string.alert_send_from), dialogText());
        pick(send, send.senderIdLayout, "SMS-INFO");
        tapConfirm(send);
        assertEquals(send.getString(R.string.alert_send_number), dialogText());
        type(send, "96591234567");
        tapConfirm(send);
        assertEquals(send.getString(R.string.alert_send_massge), dialogText());
        send.messageInput.setText("Later");
        // Unchecking the switch chooses a later send, as the visible later card in the scheduled
        // test shows.
        send.scheduleSwitch.setChecked(false);
        tapConfirm(send);
        assertEquals(send.getString(R.string.select_date_alert), dialogText());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    // The server refuses (too few points)
    @Test
    public void previewErrorIsShown() {
        // One point is less than the 2 the two numbers need.
        server.store().account(ME).balance = 1;
        SendSMSActivity send = openSend();
        type(send, "96591234567");
        type(send, "96561234567");
        send.messageInput.setText("Hi");
        tapConfirm(send);
        assertTrue(dialogText().startsWith("Not enough points"));
        assertTrue(send.confirmButton.button.isEnabled());
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    // Scheduled, the time changed on the confirm screen
    @Test
    public void scheduledMessageKeepsTheChangedTime() {
        SendSMSActivity send = openSend();
        send.scheduleSwitch.setChecked(false);
        assertEquals(View.VISIBLE, send.laterCard.getVisibility());
        send.dateLayout.performClick();
        pickDate(null);
        String first = send.scheduleTimeView.getText().toString();
        // The time shown is the chosen date written with the screen's own dateFormat.
        assertEquals(first, send.dateFormat.format(send.scheduledDate));
        // 307 characters make 3 parts, so the two numbers cost 6 points and a balance of 100 ends
        // at 94.
        ConfirmSMSActivity confirm = preview(send, new String(new char[307]).replace('\0', 'x'));
        assertEquals(first, confirm.sendingTimeView.getText().toString());
        assertEquals(send.getString(R.string.send_mess, "3"), send.messageCountView.getText().toString());
        assertEquals("3", confirm.messagesView.getText().toString());

        ShadowDialog.reset();
        confirm.dateLayout.performClick();
        Date later = new Date(System.currentTimeMillis() + 2 * 3600000L);
        pickDate(later);
        // The format the test expects the confirm screen and the stored part to use for the
        // changed time.
        String changed = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(later);
        assertEquals(changed, confirm.sendingTimeView.getText().toString());
        confirm.proceedButton.button.performClick();
        assertTrue(dialogText().contains(changed));
        Store.SmsPart part = server.store().sms.get(0).parts.get(0);
        assertEquals(Store.SCHEDULED, part.status);
        assertEquals(changed, part.sendTime);
        assertEquals(94, server.store().account(ME).balance);
    }

    // The server refuses the send; nothing is taken
    @Test
    public void confirmErrorKeepsTheScreen() {
        SendSMSActivity send = openSend();
        ConfirmSMSActivity confirm = preview(send, "Hello there");
        // Lowering the balance after the preview makes only the send fail.
        server.store().account(ME).balance = 1;
        ShadowDialog.reset();
        confirm.proceedButton.button.performClick();
        assertTrue(dialogText().startsWith("Not enough points"));
        // The progress view goes back to showing the content, and the screen stays open for a
        // retry.
        assertEquals("type_content", confirm.progressView.getState());
        assertFalse(confirm.isFinishing());
        assertEquals(0, server.store().sms.size());
    }

    // Back from the confirm screen gives no result
    @Test
    public void confirmBackCancels() {
        SendSMSActivity send = openSend();
        ConfirmSMSActivity confirm = preview(send, "Hello there");
        confirm.backButton.performClick();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
    }

    // Leaving with a message asks first
    @Test
    public void discardAsksWhenSomethingWasEntered() {
        SendSMSActivity send = openSend();
        send.messageInput.setText("Draft");
        send.backLayout.performClick();
        assertEquals(send.getString(R.string.Are_You_Sure_You_Want_to_Discard_this_Campaign), dialogText());
        assertFalse(send.isFinishing());
        dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(send.isFinishing());
    }

    // File-to-SMS takes only an Excel sheet; "remove repeated" toggles
    @Test
    public void fileModeTakesAnExcelSheet() {
        signIn(ME, "secret1");
        Activity main = launch();
        // The "FileToSMS" extra switches the screen to file mode, which hides the recipient and
        // group inputs.
        SendSMSActivity send = (SendSMSActivity) start(new Intent(main, SendSMSActivity.class).putExtra("FileToSMS", "1"));
        assertEquals(View.GONE, send.toAndGroupLayout.getVisibility());
        assertEquals(View.VISIBLE, send.fileToSmsLayout.getVisibility());
        send.chooseSheetLayout.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(send).getLastRequestedPermission();
        // Granting the requested permission leads to the file chooser, whose wrapped intent asks
        // for the Excel type.
        send.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(send).getNextStartedActivityForResult();
        assertEquals("application/x-excel", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(send).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/list.txt")));
        // A file whose name is not Excel is refused with a toast and not shown as the chosen
        // sheet.
        assertEquals("Please select Excel file", ShadowToast.getTextOfLatestToast());
        shadowOf(send).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/numbers.xls")));
        assertEquals("numbers.xls", send.excelSheetView.getText().toString());

        // Remove-repeated starts on; one tap hides its check and clears the flag.
        send.removeRepeatedLayout.performClick();
        assertEquals(View.INVISIBLE, send.removeRepeatedCheck.getVisibility());
        assertFalse(send.removeRepeated);
    }
}
