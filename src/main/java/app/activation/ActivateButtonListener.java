/*
 * Handles taps on the activation button. When the code field validates, it switches the button to
 * its loading state and posts the user id, the entered code and the device token to the activate
 * endpoint. The reply goes to an ActivateResponse, built from an ActivateRequest that holds the
 * activity's context, progress view and tag, and from an ActivateCallbackImpl that gives the
 * response handler its way back to the activity.
 */
package app.activation;

import android.util.Log;

import app.activation.request.ActivateRequest;
import app.activation.request.ActivateResponse;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

import java.util.HashMap;

public class ActivateButtonListener implements MyButton.ClickListener {

    public final ActivationAccActivity activity;

    public ActivateButtonListener(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // An invalid code sends nothing, and the button keeps its normal state.
        if (activity.codeInput.isValid()) {
            activity.activateButton.showLoading();

            HashMap<String, String> body = new HashMap<>();
            body.put("userid", activity.userId);
            body.put("code", activity.codeInput.editText.getText().toString());
            body.put("dev_token", activity.session.getDevToken());

            try {
                ActivateRequest request = new ActivateRequest(activity.context, activity.progressView, activity.TAG);
                ActivateCallbackImpl callback = new ActivateCallbackImpl(activity);
                try {
                    // The context, progress view and tag are read back out of the ActivateRequest,
                    // so here it only carries them.
                    new VolleyResponse(request.context, request.progress).postRequest(body, "home/activate", request.tag, new ActivateResponse(request, callback));
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            } catch (Exception e) {
                Log.d("", e.toString());
            }
        }
    }
}
