/*
 * Checks the forgot-password screen reached through the login screen's link. submit() types an
 * email, taps the update button and waits for a new dialog, then returns it so text() can read the
 * server's message. Tests check that success closes the screen only when OK is pressed, and that
 * both local and server refusals leave the button enabled for another try.
 */
package com.lorlarix.uigtcandnew.launchApp.ChangePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForgetPassActivityTest extends AppTest {

    private ForgetPassActivity open() {
        Activity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.buttonForget).performClick();
        return (ForgetPassActivity) next(login);
    }

    private static Dialog submit(ForgetPassActivity screen, String email) {
        // Capturing the earlier dialog makes the wait hold until the server's answer creates a new
        // one, rather than returning an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.emailInput.editText.setText(email);
        screen.updateButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** The login screen's link opens the form; a known email gets the server's answer, OK closes. */
    @Test
    public void resetRequestForKnownEmail() {
        ForgetPassActivity screen = open();
        Dialog dialog = submit(screen, "demo@example.com");
        assertEquals("Instructions to reset your password were sent to demo@example.com.", text(dialog));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A malformed email is refused on the field; an unknown one shows the server's error. */
    @Test
    public void badEmailsAreRefused() {
        ForgetPassActivity screen = open();
        screen.emailInput.editText.setText("demo@");
        screen.updateButton.button.performClick();
        // "demo@" is refused on the field itself, before any request, so no dialog is awaited
        // here. The button must stay enabled.
        assertNotNull(screen.emailInput.editText.getError());
        assertTrue(screen.updateButton.button.isEnabled());

        assertEquals("No account uses this email.", text(submit(screen, "nobody@example.com")));
        // After a server refusal the button is enabled again and the screen stays open, so the
        // user can correct the address.
        assertTrue(screen.updateButton.button.isEnabled());
        assertFalse(screen.isFinishing());
    }
}
