/*
 * Handles the server's reply to the registration post sent by SubmitClickListener. Both paths stop
 * the button's loading first. Success passes the success text and the user id to the activity's
 * activation alert, and failure shows the server's error text in a dialog.
 */
package app.signup;

import android.util.Log;

import app.util.JsonUtil;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpResponseListener implements VolleyResponse.ResponseCallback {
    public final SignUpActivity activity;

    public SignUpResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The loading stops before parsing, so a malformed body still ends it.
        activity.signUpButton.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Commas are stripped from the user id before it reaches the alert, e.g. "1,024"
            // becomes "1024".
            activity.showActivationAlert(JsonUtil.getString(jsonObject, "success"), JsonUtil.getString(jsonObject, "userid").replaceAll(",", ""));
        } catch (Exception e) {
            // Any parse or alert error is only logged, so the user then sees no alert at all.
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            // A JSON error after the loading stops is only printed, and no dialog is shown.
            activity.signUpButton.hideLoading();
            JSONObject jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            Utils.showDialog(activity.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
