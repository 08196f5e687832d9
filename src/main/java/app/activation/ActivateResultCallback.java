/*
 * Receives the result of the login that follows a successful activation. Both outcomes first take
 * the activate button out of its loading state. Success shows an alert whose OK button continues
 * through MainNavigationListener, and failure shows the given message in a plain dialog.
 */
package app.activation;

import android.content.Context;

import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

public class ActivateResultCallback implements LoginService.LoginResultListener {

    public final ActivationAccActivity activity;

    public ActivateResultCallback(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.activateButton.hideLoading();

        Context context = activity.context;
        // The dialog is built with an empty title and the sign-in label, and its title and message
        // are set to the activation texts before it is shown.
        CustomAlertDialog dialog = new CustomAlertDialog(context, "", context.getResources().getString(R.string.button_sign_in));
        dialog.title = activity.context.getResources().getString(R.string.alert_activation_account);
        dialog.message = activity.context.getResources().getString(R.string.alert_activation_account_desc);
        dialog.okListener = new MainNavigationListener(activity);
        dialog.show();
    }

    @Override
    public void onError(String message) {
        activity.activateButton.hideLoading();
        Utils.showDialog(activity.context, message);
    }
}
