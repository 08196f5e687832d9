/*
 * Submits the forgotten-password form. When the email field validates, it puts the update button
 * into its loading state and posts the entered email to the forgot-password endpoint, and
 * ForgetPassResponse handles the reply.
 */
package app.forgotpassword;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ChangePassword.ForgetPassActivity;

import java.util.HashMap;

public class ForgetPassSubmitListener implements MyButton.ClickListener {

    public final ForgetPassActivity activity;

    public ForgetPassSubmitListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // An invalid email sends nothing and leaves the button unchanged.
        if (activity.emailInput.isValid()) {
            activity.updateButton.showLoading();

            HashMap<String, String> body = new HashMap<>();
            body.put("email", activity.emailInput.editText.getText().toString());

            try {
                new VolleyResponse(activity.context, activity.progressView).postRequest(body, "home/forgot_password", activity.TAG, new ForgetPassResponse(activity));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
                // If posting throws, no response handler will run to end the loading state, so it
                // is ended here.
                activity.updateButton.hideLoading();
            }
        }

    }
}
