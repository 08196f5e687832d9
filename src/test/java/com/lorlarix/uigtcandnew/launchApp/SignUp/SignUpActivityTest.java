/*
 * Exercises the sign-up screen opened from home. openSignUp() waits until the country list has
 * loaded, fill() enters the four fields and taps sign up, and dialogText() waits for a showing
 * alert and reads its message. sheet() waits for the bottom-sheet dialog fragment looked up by its
 * tag. Tests check against the server's Store which account was created and under which number,
 * which proves that the country prefix shown on screen becomes the start of the stored mobile.
 * Other tests cover the terms sheet, refusals, and the links between sign-up and login.
 */
package com.lorlarix.uigtcandnew.launchApp.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.api.Store;

public class SignUpActivityTest extends AppTest {

    /** The home screen's sign-up button opens the form, which loads the countries. */
    private SignUpActivity openSignUp() {
        Activity home = launch();
        home.findViewById(R.id.buttonSignUp).performClick();
        SignUpActivity signUp = (SignUpActivity) next(home);
        // The prefix text is filled in once the countries arrive, so an empty prefix means the
        // form is not ready. Tests that read the prefix or submit the form depend on this wait.
        await(() -> signUp.prefixText.getText().length() > 0);
        return signUp;
    }

    private static void fill(SignUpActivity signUp, String email, String phone, String password, String confirm) {
        signUp.emailInput.editText.setText(email);
        // The phone field takes its text directly, while the other three fields go through their
        // inner editText.
        signUp.phoneInput.setText(phone);
        signUp.passInput.editText.setText(password);
        signUp.rePassInput.editText.setText(confirm);
        signUp.signUpButton.button.performClick();
    }

    private static String dialogText() {
        // The dialog must also be showing, so a dismissed dialog is not mistaken for the current
        // alert.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    private static Dialog sheet(SignUpActivity signUp) {
        // A one-element array lets the lambda store the fragment it finds, because a lambda cannot
        // assign a local variable.
        DialogFragment[] sheet = new DialogFragment[1];
        await(() -> (sheet[0] = (DialogFragment) signUp.getSupportFragmentManager()
                .findFragmentByTag("Bottom Sheet Dialog Fragment")) != null && sheet[0].getDialog() != null);
        return sheet[0].getDialog();
    }

    /** The first country is the default; another picked in the sheet sets the code sent on register. */
    @Test
    public void pickedCountryCodePrefixesTheRegisteredNumber() {
        SignUpActivity signUp = openSignUp();
        assertEquals("965", signUp.prefixText.getText().toString());
        await(() -> signUp.countryFlag.getVisibility() == View.VISIBLE);

        signUp.findViewById(R.id.linearLayoutCountry).performClick();
        Dialog dialog = sheet(signUp);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // All four rows must be laid out before the loop, or the row for the country being picked
        // might not exist yet.
        await(() -> list.getChildCount() == 4);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textViewTitle);
            // The null check skips rows without a title view, and the click goes to the row's item
            // view, which is the one that selects the country.
            if (name != null && name.getText().toString().equals("Saudi Arabia"))
                list.getChildAt(i).findViewById(R.id.item).performClick();
        }
        dialog.findViewById(R.id.textViewDone).performClick();
        // Done applies the pick, so the prefix changes from the default 965 to 966.
        assertEquals("966", signUp.prefixText.getText().toString());

        fill(signUp, "new@example.com", "512345678", "secret9", "secret9");
        dialogText();
        // The stored number is the prefix plus the typed phone: 966 plus 512345678 gives
        // 966512345678.
        assertEquals("new@example.com", server.store().account("966512345678").email);
    }

    /** The terms link shows the server's terms, at once or as soon as they arrive. */
    @Test
    public void termsLinkShowsTheServersTerms() {
        SignUpActivity signUp = openSignUp();
        signUp.termsLayout.performClick();

        // sheet() waits for the dialog, so this passes whether the terms had already loaded or
        // arrive after the tap.
        TextView message = sheet(signUp).findViewById(R.id.textViewMessage);
        assertEquals(server.store().terms, message.getText().toString());
        assertEquals(View.GONE, signUp.termsLoading.getVisibility());
    }

    /** Terms whose request fails with an error page: the link shows the generic error, and no spinner stays. */
    @Test
    public void failedTermsEndTheSpinnerWithAMessage() {
        // The failure is armed before the screen opens, so it applies to the terms request the
        // link makes.
        server.failNext("home/terms", 500);
        SignUpActivity signUp = openSignUp();
        signUp.termsLayout.performClick();
        assertEquals(signUp.getString(R.string.rrror_time_content), dialogText());
        assertEquals(View.GONE, signUp.termsLoading.getVisibility());
        // After the failure the link text shows again and the spinner is hidden, leaving the link
        // usable.
        assertEquals(View.VISIBLE, signUp.termsTextView.getVisibility());
    }

    /** Register, then the alert's button opens activation for the new, inactive account. */
    @Test
    public void registerOpensActivation() {
        SignUpActivity signUp = openSignUp();
        // With the default prefix, 965 plus 50001234 gives 96550001234, the number looked up in
        // the store below.
        fill(signUp, "new@example.com", "50001234", "secret9", "secret9");
        String success = dialogText();
        Store.Account account = server.store().account("96550001234");
        assertFalse(account.active);
        assertTrue(success.contains("96550001234"));

        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        Intent intent = shadowOf(signUp).getNextStartedActivity();
        assertEquals(ActivationAccActivity.class.getName(), intent.getComponent().getClassName());
        // The activation screen receives the new account's id, the full number and the password as
        // extras.
        assertEquals(account.id, intent.getStringExtra("user_id"));
        assertEquals("96550001234", intent.getStringExtra("phone_number"));
        assertEquals("secret9", intent.getStringExtra("password"));
        assertTrue(signUp.isFinishing());
    }

    /** An empty mobile, a differing confirmation and a number already registered are refused. */
    @Test
    public void invalidFormsAreRefused() {
        SignUpActivity signUp = openSignUp();
        // An empty mobile is caught before any request and reported in a toast, not as a field
        // error.
        fill(signUp, "new@example.com", "", "secret9", "secret9");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textViewMessage);
        assertEquals(signUp.getString(R.string.sign_up_alert_mobile), toast.getText().toString());

        fill(signUp, "new@example.com", "50001234", "secret9", "secret8");
        // "secret8" does not match "secret9", so the confirmation field gets an error and the
        // button stays enabled.
        assertNotNull(signUp.rePassInput.editText.getError());
        assertTrue(signUp.signUpButton.button.isEnabled());

        // 965 plus 50000001 gives 96550000001, an account the store already holds (the login tests
        // sign into it). The server therefore refuses the registration.
        fill(signUp, "new@example.com", "50000001", "secret9", "secret9");
        assertEquals("This mobile number is already registered.", dialogText());
        assertTrue(signUp.signUpButton.button.isEnabled());
    }

    /**
     * From home's sign-up, "I have an account" opens login; its sign-up link returns here
     * and closes login. From home's login, sign-up's link just closes sign-up.
     */
    @Test
    public void haveAccountAndSignUpLinksSwitchScreens() {
        SignUpActivity signUp = openSignUp();
        signUp.haveAccountButton.performClick();
        assertTrue(signUp.isFinishing());
        Activity login = next(signUp);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.buttonSignUp).performClick();
        assertTrue(login.isFinishing());
        assertTrue(next(login) instanceof SignUpActivity);

        Activity home = launch();
        home.findViewById(R.id.buttonLogin).performClick();
        Activity fromHome = next(home);
        fromHome.findViewById(R.id.buttonSignUp).performClick();
        // When sign-up is opened from a login that came from home, that login stays open
        // underneath.
        assertFalse(fromHome.isFinishing());
        SignUpActivity second = (SignUpActivity) next(fromHome);
        second.haveAccountButton.performClick();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
