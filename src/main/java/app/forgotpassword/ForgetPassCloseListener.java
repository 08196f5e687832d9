/*
 * Closes the forgotten-password screen when the attached view is clicked, by finishing its
 * activity, with no request or state change.
 */
package app.forgotpassword;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.ChangePassword.ForgetPassActivity;

public class ForgetPassCloseListener implements View.OnClickListener {

    public final ForgetPassActivity activity;

    public ForgetPassCloseListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
