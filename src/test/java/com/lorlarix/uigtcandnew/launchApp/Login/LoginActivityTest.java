/*
 * Tests the login screen and provides openLogin() and logIn() as public static helpers, which the
 * activation and password tests reuse to reach their screens by the route a user takes.
 * openLogin() starts from the home screen, so login opens with home as its origin. logIn() fills
 * the two custom edit fields and clicks the wrapped button without waiting, so callers follow it
 * with next() or await(). The tests cover the session the server issues, banned areas, local and
 * server refusals, and a recreated screen.
 */
package com.lorlarix.uigtcandnew.launchApp.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.GlobalData;
import app.login.Endpoint;
import app.login.LoginFragment;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /** The home screen's login button opens the login screen. */
    public static Activity openLogin() {
        Activity home = launch();
        home.findViewById(R.id.buttonLogin).performClick();
        return next(home);
    }

    /**
     * Sets the text on the inner editText of each MyEditText and clicks the inner button of
     * MyButton, because those wrapped views are what the screen reads and listens to.
     */
    public static void logIn(Activity login, String mobile, String password) {
        ((MyEditText) login.findViewById(R.id.editTextMobile)).editText.setText(mobile);
        ((MyEditText) login.findViewById(R.id.editTextPass)).editText.setText(password);
        ((MyButton) login.findViewById(R.id.buttonLogin)).button.performClick();
    }

    /** The right password opens the main screen and saves the session the server issued. */
    @Test
    public void rightPasswordOpensMainScreen() {
        Activity login = openLogin();
        MyEditText mobile = login.findViewById(R.id.editTextMobile);
        // Focusing the empty mobile field fills in the "965" prefix. The logIn() call below then
        // replaces it with the full number.
        mobile.editText.requestFocus();
        assertEquals("965", mobile.editText.getText().toString());
        login.findViewById(R.id.checkBox).performClick();
        logIn(login, "96550000001", "secret1");

        assertTrue(next(login) instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The key saved on the device must be one the server's store holds, not just any non-empty
        // value.
        assertTrue(server.store().sessions.containsKey(session().getApiKey()));
        assertEquals("96550000001", session().getUserLogin());
        assertTrue(session().isLoggedIn());
        // The success toast uses a custom view, so its text is read from that view's message
        // field.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textViewMessage);
        assertEquals(login.getString(R.string.You_have_been_login_successfully), toast.getText().toString());
    }

    /** The areas the server bans for the account are the ones the app hides (no send-SMS screen on top). */
    @Test
    public void bannedAreasOfTheAccountAreKept() {
        // The trailing paths are the areas banned for this account. The assertion expects them in
        // the same order: "sms/send_sms" becomes Endpoint.sendSMS and "cpanel/recharge" becomes
        // Endpoint.recharge.
        server.store().createAccount("96550001234", "secret9", true, 0, "sms/send_sms", "cpanel/recharge");
        Activity login = openLogin();
        logIn(login, "96550001234", "secret9");
        Activity main = next(login);
        assertEquals(Arrays.asList(Endpoint.sendSMS, Endpoint.recharge), GlobalData.hiddenFeatures);
        // No further activity is started from the main screen, which shows that the send-SMS
        // screen is not opened on top.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A short password is refused on the field; a wrong one shows the server's error. */
    @Test
    public void wrongPasswordShowsTheServersError() {
        Activity login = openLogin();
        MyButton button = login.findViewById(R.id.buttonLogin);
        // "abc" is refused locally for being short, so no request is made and no dialog appears.
        logIn(login, "96550000001", "abc");
        assertNotNull(((MyEditText) login.findViewById(R.id.editTextPass)).editText.getError());
        assertTrue(button.button.isEnabled());

        logIn(login, "96550000001", "secret2");
        // Waiting for any non-null dialog works only because the short-password attempt above
        // showed none.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        assertEquals("Wrong mobile number or password.", message.getText().toString());
        assertTrue(button.button.isEnabled());
        // An empty API key means the failed login saved no session.
        assertEquals("", session().getApiKey());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** The login screen the system rebuilds (after a rotation) holds one form, still opened from home, that logs in. */
    @Test
    public void recreatedScreenShowsOneWorkingForm() {
        Activity home = launch();
        home.findViewById(R.id.buttonLogin).performClick();
        // The intent that home sent is reused so that whatever it carries to mark the origin
        // survives the rebuild. recreate() then destroys and rebuilds the activity as a rotation
        // would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().recreate().get();
        List<Fragment> shown = login.getSupportFragmentManager().getFragments();
        // Exactly one fragment shows that the rebuilt activity did not add a second form on top of
        // the restored one. loginFromHome must still be set on that form.
        assertEquals(1, shown.size());
        assertTrue(((LoginFragment) shown.get(0)).loginFromHome);
        logIn(login, "96550000001", "secret1");
        assertTrue(next(login) instanceof MainActivity);
    }
}
