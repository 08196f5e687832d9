/*
 * Opens ForgetPassActivity on top of the login screen, using the fragment's saved activity as the
 * Intent context. Unlike sign-up, it never finishes the current activity.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.ChangePassword.ForgetPassActivity;

/**
 * Navigates to ForgetPassActivity when "Forgot password" button is clicked.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ForgetPassActivity.class);
        fragment.startActivity(intent);
    }
}
