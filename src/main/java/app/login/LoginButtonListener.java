/*
 * Runs when the login button is pressed. Only if both fields pass their own checks does it put the
 * button into its loading state and pack the mobile, password and stored device token into request
 * parameters. It then hands these to LoginService with the remember-me flag. LoginResultHandler
 * ends the loading state when the request ends; if creating or starting the request throws, it is
 * ended here instead.
 */
package app.login;

import android.util.Log;

import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

import java.util.HashMap;

/**
 * Handles login button click, validates input fields and initiates the login request.
 */
public class LoginButtonListener implements MyButton.ClickListener {
    public final LoginFragment fragment;

    public LoginButtonListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Validate input fields
        boolean valid = fragment.mobileInput.isValid() && fragment.passwordInput.isValid();
        // The && short-circuits, so the password field is not checked when the mobile field fails.
        // Invalid input does nothing else.
        if (valid) {
            fragment.loginButton.showLoading();

            // Prepare parameters map
            HashMap<String, String> params = new HashMap<>();
            params.put("gc_username", fragment.mobileInput.editText.getText().toString());
            params.put("gc_password", fragment.passwordInput.editText.getText().toString());
            params.put("dev_token", fragment.session.getDevToken());

            // Perform login
            try {
                LoginService loginService = new LoginService(fragment.activity, fragment.progressView, "LoginFragment");
                boolean rememberMe = fragment.rememberMeBox.isChecked();
                loginService.login(params, rememberMe, new LoginResultHandler(fragment));
            } catch (Exception e) {
                fragment.loginButton.hideLoading();
                Log.d("", e.toString());
            }
        }
    }
}
