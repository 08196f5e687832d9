/*
 * Validates the sign-up form and, if it passes, posts the registration and hands the reply to
 * SignUpResponseListener. The checks run in the order email, phone, then both passwords. Each
 * later check runs only if the earlier ones passed.
 */
package app.signup;

import android.util.Log;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import java.util.HashMap;

public class SubmitClickListener implements MyButton.ClickListener {
    public final SignUpActivity activity;

    public SubmitClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        boolean isValidValue = activity.emailInput.isValid();
        if(isValidValue){
            isValidValue = !ViewUtil.textEquals(activity.phoneInput, "");

            // Only the phone check shows a message from this method. An email or password failure
            // just leaves isValidValue false.
            if(!isValidValue){
                ViewUtil.showMessage(activity.context, R.string.sign_up_alert_mobile, activity.context);
            } else {
                isValidValue = activity.passInput.isValid() && activity.rePassInput.isValid();
            }
        }
        if(isValidValue){
            // Loading starts before the request is built. Either SignUpResponseListener or the
            // catch below stops it.
            activity.signUpButton.showLoading();
            final HashMap<String, String> nameValuePairs = new HashMap<>();
            // The stored country code is prefixed with no separator, e.g. code "91" and number
            // "98765" give "9198765". selectedCountryCode comes from the default country or from a
            // picker choice.
            nameValuePairs.put("reg_mobile",  activity.selectedCountryCode + activity.phoneInput.getText().toString());
            nameValuePairs.put("reg_email", activity.emailInput.editText.getText().toString());
            nameValuePairs.put("reg_pwd", activity.passInput.editText.getText().toString());
            try {
                new VolleyResponse(activity.context, activity.progressView).postRequest(nameValuePairs, "home/register",
                        activity.TAG, new SignUpResponseListener(activity));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
                // Only an exception thrown while posting stops the loading here. Server replies
                // stop it in SignUpResponseListener.
                activity.signUpButton.hideLoading();
            }
        }
    }
}
