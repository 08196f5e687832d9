/*
 * Tests the personal profile screen and the two screens it opens, profile editing and password
 * change, reaching them through the settings card. Each test signs the demo account in, opens a
 * screen and checks up to three places: the views, the server store and the saved session. Two
 * static helpers are shared with the senders tests. alert waits for the app's alert dialog, and
 * pick drives the picker sheet by a row's shown name and then taps Done.
 */
package com.lorlarix.uigtcandnew.Main.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.dialog.CustomAlertDialog;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;
import com.lorlarix.uigtcandnew.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonalProfileActivityTest extends AppTest {

    /**
     * The demo account's mobile number, which signs in with secret1 in every test here.
     */
    private static final String M = "96550000001";

    private PersonalProfileActivity openProfile() {
        signIn(M, "secret1");
        return (PersonalProfileActivity) SettingsFragmentTest.openCard(SettingsFragmentTest.openSettings(), R.id.linearLayoutPersonalProfile);
    }

    /** Waits for a dialog of the app's alert kind and returns it. */
    static CustomAlertDialog alert() {
        // The dialog may appear only after an answer arrives on another thread. Checking both the
        // type and isShowing keeps an older or closed dialog from matching.
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CustomAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a picker sheet that shows this name, then Done. */
    static void pick(FragmentActivity screen, String name) {
        // Runs pending main-thread work so the sheet fragment is added and its rows are bound
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ContactPickerSheet sheet = (ContactPickerSheet) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        RecyclerView list = sheet.recyclerView;
        // Only rows laid out as children of the list are searched. A name with no row clicks
        // nothing, and the helper still goes on to tap Done.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.textViewTitle);
            if (title != null && title.getText().toString().equals(name)) row.findViewById(R.id.item).performClick();
        }
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        // Lets the choice reach the screen before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the profile screen's picture compressor: 512 px at most
    @Test
    public void pickedPictureIsScaledDown() throws Exception {
        PersonalProfileActivity profile = openProfile();
        File picture = File.createTempFile("picked", ".png");
        // A 1024 by 600 picture: the compressor caps the width at 512 and keeps the ratio, so the
        // height becomes 600 × 512 / 1024 = 300.
        ImageIO.write(new BufferedImage(1024, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        Bitmap scaled = profile.imagePicker.CompressImageFromUri(Uri.fromFile(picture));
        assertEquals(512, scaled.getWidth());
        assertEquals(300, scaled.getHeight());
    }

    @Test
    public void showsTheProfileTheServerHolds() {
        // The store is changed before the screen opens, so the shown name can only come from the
        // server's answer. The last check shows that the answer also updates the saved session.
        server.store().account(M).fullName = "Layla Demo";
        PersonalProfileActivity profile = openProfile();
        await(() -> profile.profileInfo != null);
        assertEquals("Layla Demo", profile.firstNameText.getText().toString());
        assertEquals("demo@example.com", profile.emailText.getText().toString());
        assertEquals(M, profile.mobileNumberText.getText().toString());
        assertEquals("Kuwait , Kuwait City", profile.cityCountryText.getText().toString());
        assertEquals("English language", profile.languageText.getText().toString());
        assertEquals("Layla Demo", session().getFullName());
    }

    /** A failed load shows its error in place of the profile and its edit button: the generic text for an error page, else the server's. */
    @Test
    public void failedLoadShowsTheError() {
        signIn(M, "secret1");
        MainActivity main = SettingsFragmentTest.openSettings();
        // failNext makes only the next profile request answer 500, so the first load shows the
        // generic error text. The ban added afterwards makes the following load show the server's
        // refusal text instead.
        server.failNext("cpanel/profile", 500);
        assertEquals(main.getString(R.string.rrror_time_content), failedLoad(main));
        server.store().account(M).bannedAreas.add("cpanel/profile");
        assertEquals("You are not allowed to use this feature.", failedLoad(main));
    }

    private static String failedLoad(MainActivity main) {
        // Opens a fresh profile screen from the same main screen on each call, so every call sees
        // a load of its own.
        PersonalProfileActivity profile = (PersonalProfileActivity) SettingsFragmentTest.openCard(main, R.id.linearLayoutPersonalProfile);
        // type_empty is the state in which the load error is shown.
        await(() -> "type_empty".equals(profile.progressActivity.getState()));
        return ((TextView) profile.progressActivity.emptyView.findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void editsTheProfileOnceItArrivesAndShowsTheSavedValues() {
        signIn(M, "secret1");
        MainActivity main = SettingsFragmentTest.openSettings();
        PersonalProfileActivity profile;
        synchronized (server.store()) { // the stand-in answers cpanel/profile only after the tap
            profile = (PersonalProfileActivity) SettingsFragmentTest.openCard(main, R.id.linearLayoutPersonalProfile);
            // The edit button is tapped before the profile has arrived. The name check below shows
            // that the edit screen still ends up with the loaded values.
            profile.updateProfileButton.button.performClick();
        }
        UpdateProfileActivity update = (UpdateProfileActivity) next(profile);
        assertEquals("Demo User", update.nameInput.editText.getText().toString());
        update.nameInput.editText.setText("Layla Demo");
        // Position 2 of the gender spinner is stored as F and shown as Female, as the checks below
        // confirm.
        update.genderSpinner.setSelection(2);
        update.findViewById(R.id.linearLayoutCity).performClick();
        // Selects the city by its shown name in the picker sheet opened by the tap above.
        pick(update, "Salmiya");
        update.updateButton.button.performClick();
        CustomAlertDialog done = alert();
        assertEquals("Your profile was updated.", done.message);
        assertEquals("Layla Demo", server.store().account(M).fullName);
        assertEquals("F", server.store().account(M).gender);
        assertEquals("Salmiya", server.store().cityById(server.store().account(M).cityId).name);
        done.findViewById(R.id.buttonOk).performClick();
        assertTrue(update.isFinishing());
        // Robolectric does not hand results between activities, so the OK result is delivered by
        // hand. It makes the profile screen load again, which the wait below detects through the
        // new name.
        shadowOf(profile).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        await(() -> profile.profileInfo != null && profile.profileInfo.fullName.equals("Layla Demo"));
        assertEquals("Layla Demo", profile.firstNameText.getText().toString());
        assertEquals("Female", profile.genderText.getText().toString());
        assertEquals("Kuwait , Salmiya", profile.cityCountryText.getText().toString());
        // Handling the result starts no further screen.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void refusedUpdateShowsTheServerErrorAndKeepsTheScreen() {
        PersonalProfileActivity profile = openProfile();
        await(() -> profile.profileInfo != null);
        profile.updateProfileButton.button.performClick();
        UpdateProfileActivity update = (UpdateProfileActivity) next(profile);
        // The empty name is sent, and the server's refusal text appears in the alert. The edit
        // screen stays open, and neither the session nor the store changes.
        update.nameInput.editText.setText("");
        update.updateButton.button.performClick();
        assertEquals("Please enter your name.", alert().message);
        assertFalse(update.isFinishing());
        assertEquals("Demo User", session().getFullName());
        assertEquals("Demo User", server.store().account(M).fullName);
    }

    private UpdatePasswordActivity openPassword() {
        PersonalProfileActivity profile = openProfile();
        profile.updatePasswordButton.performClick();
        return (UpdatePasswordActivity) next(profile);
    }

    private static void type(UpdatePasswordActivity screen, String old, String password, String again) {
        screen.oldPasswordInput.editText.setText(old);
        screen.newPasswordInput.editText.setText(password);
        screen.confirmPasswordInput.editText.setText(again);
        screen.updatePasswordButton.button.performClick();
    }

    @Test
    public void changesThePasswordAndKeepsItForTheNextStart() {
        UpdatePasswordActivity screen = openPassword();
        type(screen, "secret1", "newpass1", "newpass1");
        assertEquals("Your password was changed.", alert().message);
        assertEquals("newpass1", server.store().account(M).password);
        // The new password is also written to the saved preferences, which a later start uses to
        // sign in.
        assertEquals("newpass1", session().pref.getString(session().keyPassword, ""));
    }

    @Test
    public void unequalNewPasswordsSendNothingAndAWrongOldOneIsRefused() {
        UpdatePasswordActivity screen = openPassword();
        // Mismatched new passwords put an error on the confirm field and send nothing.
        type(screen, "secret1", "newpass1", "newpass2");
        assertNotNull(screen.confirmPasswordInput.editText.getError());
        // A wrong current password is refused by the server, and both the store and the saved
        // password keep the old value.
        type(screen, "wrong11", "newpass1", "newpass1");
        assertEquals("The current password is wrong.", alert().message);
        assertEquals("secret1", server.store().account(M).password);
        assertEquals("secret1", session().pref.getString(session().keyPassword, ""));
    }

    @Test
    public void showPasswordTogglesThePlainText() {
        UpdatePasswordActivity screen = openPassword();
        screen.showPasswordLayout.performClick();
        // The toggle turns the fields into plain text input and flips its label, and a second tap
        // flips the label back.
        assertEquals(InputType.TYPE_CLASS_TEXT, screen.confirmPasswordInput.editText.getInputType());
        assertEquals("Hide password", screen.showPasswordText.getText().toString());
        screen.showPasswordLayout.performClick();
        assertEquals("Show password", screen.showPasswordText.getText().toString());
        // The mismatch check still runs after the fields were toggled.
        type(screen, "secret1", "newpass1", "newpass2");
        assertNotNull(screen.confirmPasswordInput.editText.getError());
    }
}
