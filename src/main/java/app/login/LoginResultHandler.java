/*
 * Callback that LoginService calls when the login request ends. On success it shows a toast, ends
 * the button's loading state, and replaces the login activity with MainActivity with toSMS set to
 * true. On error it ends loading and shows the server's error text in a dialog, leaving the form
 * open for another try.
 */
package app.login;

import android.content.Intent;

import app.common.Utils;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

/**
 * Receives the result of the login request.
 */
public class LoginResultHandler implements LoginService.LoginResultListener {
    public final LoginFragment fragment;

    public LoginResultHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.toastHelper.showToast(fragment.activity.getResources().getString(R.string.You_have_been_login_successfully));
        fragment.loginButton.hideLoading();
        // Start the main activity after successful login
        fragment.startActivity(new Intent(fragment.activity, MainActivity.class).putExtra("toSMS", true));
        fragment.activity.finish();
    }

    @Override
    public void onError(String error) {
        // Hide loading indicator and show the error
        fragment.loginButton.hideLoading();
        Utils.showDialog(fragment.activity, error);
    }
}
