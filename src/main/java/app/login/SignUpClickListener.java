/*
 * Opens SignUpActivity and passes loginFromHome on as the FromHomeKey extra. LoginFragment reads
 * that same key back from its own intent.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

/**
 * Navigates to SignUpActivity when sign up button is clicked.
 */
public class SignUpClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public SignUpClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, SignUpActivity.class)
                .putExtra("FromHomeKey", fragment.loginFromHome);
        fragment.startActivity(intent);

        // Finish the activity if not launched from home
        if (!fragment.loginFromHome) {
            // Only when loginFromHome is false is the login activity finished after sign-up
            // starts, so it does not stay beneath it.
            fragment.activity.finish();
        }
    }
}
