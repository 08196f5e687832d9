/*
 * Reacts to the activate endpoint's reply. On success it does not read the reply. It logs in at
 * once with the phone number, password and device token held by the activity, and hands the
 * outcome to ActivateResultCallback. On failure it shows the reply's error field and ends the
 * button's loading state.
 */
package app.activation.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.activation.ActivateCallbackImpl;
import app.activation.ActivateResultCallback;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateResponse implements VolleyResponse.ResponseCallback {

    public final ActivateRequest request;

    public final ActivateRequest.ActivateCallback callback;

    public ActivateResponse(ActivateRequest request, ActivateRequest.ActivateCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String res) {
        // The cast needs the callback to be an ActivateCallbackImpl, as ActivateButtonListener
        // builds it. Any other implementation would throw ClassCastException here.
        ActivateCallbackImpl cb = (ActivateCallbackImpl) callback;

        // Activation succeeded, log in with the stored credentials
        HashMap<String, String> body = new HashMap<>();
        body.put("gc_username", cb.activity.phoneNumber);
        body.put("gc_password", cb.activity.password);
        body.put("dev_token", cb.activity.session.getDevToken());

        ActivationAccActivity activity = cb.activity;
        // The button stays in its loading state through this login until ActivateResultCallback
        // hides it on either outcome.
        new LoginService(activity.context, activity.progressView, activity.loginScreen).login(body, true, new ActivateResultCallback(activity));
    }

    @Override
    public void onFailure(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            res = JsonUtil.getString(jsonObject, "error");

            // The dialog's context comes from the request, while the button is reached through the
            // callback's activity.
            Utils.showDialog(request.context, res);
            ((ActivateCallbackImpl) callback).activity.activateButton.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
