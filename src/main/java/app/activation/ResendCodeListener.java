/*
 * Asks the server to send the activation code again, posting the activity's phone number as mobile
 * to the resend endpoint, with ResendCodeResponse handling the reply.
 */
package app.activation;

import android.util.Log;
import android.view.View;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

import java.util.HashMap;

public class ResendCodeListener implements View.OnClickListener {

    public final ActivationAccActivity activity;

    public ResendCodeListener(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The resend layout is swapped for its loading indicator until ResendCodeResponse swaps
        // them back on success or on failure.
        activity.resendLoading.setVisibility(View.VISIBLE);
        activity.resendLayout.setVisibility(View.GONE);

        HashMap<String, String> body = new HashMap<>();
        body.put("mobile", activity.phoneNumber);

        try {
            // No ActivateRequest-style carrier is built here: the context, progress view and tag
            // come straight from the activity.
            new VolleyResponse(activity.context, activity.progressView).postRequest(body, "home/resend_code", activity.TAG, new ResendCodeResponse(activity));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
