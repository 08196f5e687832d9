/*
 * Robolectric tests of the contact-us screen, reached through MainActivity. Each test signs in an
 * account held by AppTest's fake server, launches, opens the contact entry and then drives the
 * fragment's views directly. They cover the order of the form's checks, what the server stores,
 * the refusal dialog and the intents of the direct contact views. open stores the activity in
 * main, which started reads, so open must run first in every test.
 */
package app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import app.menu.MenuItem;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.MainActivityTest;
import com.lorlarix.uigtcandnew.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class ContactUsFragmentTest extends AppTest {

    private MainActivity main;

    private ContactUsFragment open(String mobile, String password) {
        // Signing in before launch makes the app start logged in; the activity it starts on launch
        // is then discarded, so started later returns only intents from this screen.
        signIn(mobile, password);
        main = (MainActivity) launch();
        shadowOf(main).getNextStartedActivity();
        MainActivityTest.tap(main, MenuItem.contact_us);
        return (ContactUsFragment) MainActivityTest.shown(main);
    }

    private static void choosePurpose(ContactUsFragment contact, int position) {
        ((Spinner) contact.view.findViewById(R.id.spinnerPurpose)).setSelection(position);
        // Idling the main looper delivers the spinner's selection to its listener before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Null until some dialog has been shown, which lets await poll for the refusal dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    private Intent started() {
        // Pops one recorded intent per call and returns null when none is left, which the map
        // check relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void enquiryIsSentWithThePurposesText() {
        ContactUsFragment contact = open("96550000001", "secret1");
        // The form starts prefilled from the signed-in account's profile.
        assertEquals("Demo User", contact.nameInput.editText.getText().toString());
        assertEquals("96550000001", contact.phoneInput.editText.getText().toString());
        assertEquals("demo@example.com", contact.emailInput.editText.getText().toString());
        choosePurpose(contact, 2);
        contact.messageInput.editText.setText("Please call me about bulk SMS.");
        contact.sendButton.button.performClick();
        // The test treats the button becoming enabled again as the end of the request.
        await(() -> contact.sendButton.button.isEnabled());

        Map<String, String> sent = server.store().enquiries.get(0);
        assertEquals("Demo User", sent.get("name"));
        // The server receives the text of the chosen purpose from the string resource, not its
        // position in the spinner.
        assertEquals(contact.getString(R.string.purpose_digit), sent.get("purpose"));
        assertEquals("Please call me about bulk SMS.", sent.get("message"));
        assertEquals("Thank you, we will contact you soon.", toast());
    }

    @Test
    public void everyFieldIsCheckedBeforeSending() {
        ContactUsFragment contact = open("96550000001", "secret1");
        contact.emailInput.editText.setText("demo.example.com");
        contact.sendButton.button.performClick();
        // The first click stops at the email field's error.
        assertEquals(contact.getString(R.string.field_invalid_email), contact.emailInput.editText.getError().toString());

        contact.emailInput.editText.setText("demo@example.com");
        contact.sendButton.button.performClick();
        // With the email corrected and no purpose chosen yet, the check moves on to the purpose
        // and reports it in a dialog.
        assertEquals(contact.getString(R.string.contact_us_purpose_miss), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        choosePurpose(contact, 1);
        contact.sendButton.button.performClick();
        // With a purpose chosen but no message, the message field gets the required error.
        assertEquals(contact.getString(R.string.field_required), contact.messageInput.editText.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the server has stored no enquiry and the button is still enabled.
        assertTrue(server.store().enquiries.isEmpty());
        assertTrue(contact.sendButton.button.isEnabled());
    }

    @Test
    public void refusedEnquiryShowsTheServersError() {
        // The trailing argument names a feature the account is refused, here the enquiry endpoint.
        server.store().createAccount("96550000002", "secret2", true, 0, "cpanel/enquiry");
        ContactUsFragment contact = open("96550000002", "secret2");
        contact.nameInput.editText.setText("Sami");
        contact.emailInput.editText.setText("sami@example.com");
        choosePurpose(contact, 4);
        contact.messageInput.editText.setText("Hello");
        contact.sendButton.button.performClick();
        await(() -> dialogMessage() != null);
        assertEquals("You are not allowed to use this feature.", dialogMessage());
        // After a refusal the button is enabled again, so the user can retry.
        assertTrue(contact.sendButton.button.isEnabled());
    }

    @Test
    public void directContactsStartTheirIntents() {
        ContactUsFragment contact = open("96550000001", "secret1");
        // calling asks for the permission first, and dials once it is granted
        contact.kuwaitPhoneView.performClick();
        // The first tap starts no dial intent, because the permission is not yet granted.
        assertFalse(Intent.ACTION_DIAL.equals(started().getAction()));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission result is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+962 55501234", dial.getData().toString());
        contact.usaPhoneView.performClick();
        assertEquals("tel:+1 (555) 010-0100", started().getData().toString());

        // the map opens only in the maps app, when it is there
        contact.addressLayout.performClick();
        // No activity handles the geo intent yet, so nothing starts.
        assertNull(started());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        // Registering an activity with a geo view filter makes the maps package resolvable, and
        // the next tap targets it.
        packages.addIntentFilterForActivity(maps, geo);
        contact.addressLayout.performClick();
        Intent map = started();
        assertEquals("geo:29.341267,48.074134", map.getData().toString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        contact.whatsAppLayout.performClick();
        assertTrue(started().getData().toString().startsWith("https://api.whatsapp.com/send?phone="));
        contact.emailLayout.performClick();
        assertEquals(Intent.ACTION_SENDTO, started().getAction());

        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null. The wide bounds fit all five icons.
        contact.socialList.measure(0, 0);
        contact.socialList.layout(0, 0, 2000, 200);
        String[] opened = new String[5];
        for (int i = 0; i < 5; i++) {
            contact.socialList.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageViewSocial).performClick();
            // Each tap's intent is read at once, so opened[i] belongs to icon i.
            opened[i] = started().getDataString();
        }
        assertTrue(opened[0].startsWith("fb://page/"));
        assertEquals("https://twitter.com/examplecompany", opened[1]);
        assertTrue(opened[2].startsWith("https://www.youtube.com/"));
        assertEquals("https://www.instagram.com/examplecompany/", opened[3]);
        assertFalse(opened[4].isEmpty());
    }
}
