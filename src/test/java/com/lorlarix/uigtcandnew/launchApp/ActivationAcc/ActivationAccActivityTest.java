/*
 * Drives the account-activation screen the way a user reaches it. open() creates an inactive
 * account on the test server and logs into it, so the login screen hands over to activation. Each
 * test then enters codes, taps resend or the home button, and checks both the screen and the
 * server's store. activate() is the shared step for code entry: it returns the dialog that appears
 * afterwards, so tests can read the server's answer from that dialog's title and message views.
 */
package com.lorlarix.uigtcandnew.launchApp.ActivationAcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.Dashboard.HomeActivity;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivationAccActivityTest extends AppTest {

    private static final String MOBILE = "96550001234";

    /** Login of an inactive account opens activation for that number. */
    private ActivationAccActivity open() {
        // The false flag creates the account as inactive, which the first test confirms through
        // the store. That is what sends the login to activation rather than to the main screen.
        // The password here must match the one typed on the next lines.
        server.store().createAccount(MOBILE, "secret9", false, 0);
        Activity login = LoginActivityTest.openLogin();
        LoginActivityTest.logIn(login, MOBILE, "secret9");
        Activity activation = next(login);
        // Login has to finish itself on the way to activation, so it is not left underneath the
        // activation screen.
        assertTrue(login.isFinishing());
        return (ActivationAccActivity) activation;
    }

    private static Dialog activate(ActivationAccActivity screen, String code) {
        // The current latest dialog is captured before the click so the wait holds for a newer
        // one. Without it, a second activate() in the same test would return the wrong-code dialog
        // from the first call straight away.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.codeInput.editText.setText(code);
        screen.activateButton.button.performClick();
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A wrong code shows the server's error; the code the server sent activates and signs in. */
    @Test
    public void codeFromTheServerActivatesAndSignsIn() {
        ActivationAccActivity screen = open();
        assertEquals(screen.getString(R.string.Activation_Code_was_sent_to_this_number, MOBILE),
                screen.activationCodeText.getText().toString());

        // This relies on the stored code differing from "0000". The account must stay inactive
        // after the refusal.
        assertEquals("Wrong activation code.", text(activate(screen, "0000"), R.id.textViewMessage));
        assertFalse(server.store().account(MOBILE).active);

        Dialog done = activate(screen, server.store().activationCode(MOBILE));
        assertEquals(screen.getString(R.string.alert_activation_account), text(done, R.id.textViewTitle));
        assertEquals(screen.getString(R.string.alert_activation_account_desc), text(done, R.id.textViewMessage));
        assertTrue(server.store().account(MOBILE).active);
        // Activation also signs the user in: the API key saved on the device must be a session the
        // server issued.
        assertTrue(server.store().sessions.containsKey(session().getApiKey()));

        done.findViewById(R.id.buttonOk).performClick();
        assertTrue(next(screen) instanceof MainActivity);
    }

    /** Resend issues a new code, which then activates the account. */
    @Test
    public void resendIssuesANewCode() {
        ActivationAccActivity screen = open();
        // Planting a known code first lets the assertNotEquals below prove that resend replaced
        // it. Otherwise the test could pass by reading back an unchanged code.
        server.store().account(MOBILE).activationCode = "0000";
        screen.resendLayout.performClick();
        // The spinner is visible straight after the click, before the request completes. The link
        // becoming visible again then marks the end of the request.
        assertEquals(View.VISIBLE, screen.resendLoading.getVisibility());
        await(() -> screen.resendLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.resendLoading.getVisibility());
        String code = server.store().activationCode(MOBILE);
        assertNotEquals("0000", code);

        activate(screen, code);
        assertTrue(server.store().account(MOBILE).active);
    }

    /** The home-page button leaves for the home screen. */
    @Test
    public void homePageButtonOpensHome() {
        ActivationAccActivity screen = open();
        screen.homeButton.performClick();
        assertTrue(screen.isFinishing());
        // Leaving for home must start HomeActivity explicitly, and start() checks that the intent
        // actually builds that screen.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(start(intent) instanceof HomeActivity);
    }
}
