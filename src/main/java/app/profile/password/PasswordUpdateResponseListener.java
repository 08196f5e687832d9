/*
 * Handles the server's answer to the change-password request sent by PasswordSubmitListener. On
 * success it stores the new field's text in the session preferences and shows the "success"
 * message from the JSON body. On failure it shows the "error" message. Both paths clear the
 * button's loading state before parsing, so the state is cleared even when the body is not valid
 * JSON.
 */
package app.profile.password;

import app.util.JsonUtil;

import app.common.SessionPrefs;
import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordUpdateResponseListener implements VolleyResponse.ResponseCallback {

    public final UpdatePasswordActivity activity;

    public PasswordUpdateResponseListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }
    // on response (updating the password)
    @Override
    public void onSuccess(String response) {
        try {
            // hiding the loading
            activity.updatePasswordButton.hideLoading();
            JSONObject jsonObject = new JSONObject(response);

            SessionPrefs mSharedPreferences = activity.userSession;
            // saving the new password in the shared preferences
            String originalPassword = activity.newPasswordInput.editText.getText().toString();
            // The stored value is read from the new-password field when the response arrives, not
            // from the params that were sent, so it relies on the field staying unchanged while
            // the request ran.
            mSharedPreferences.editor.putString(mSharedPreferences.keyPassword, originalPassword);
            mSharedPreferences.editor.commit();
            String success = JsonUtil.getString(jsonObject, "success");
            Utils.showDialog(activity.context, success);
        }catch (JSONException e){
            // A body that fails to parse is only logged, and then neither the password save nor
            // the dialog happens, because both come after the parse.
            e.printStackTrace();
        }
    }
    // on failure print error
    @Override
    public void onFailure(String response) {
        // try to catch the error form the API
        try {
            // hiding the loading
            activity.updatePasswordButton.hideLoading();
            JSONObject jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            // showing an error dialog
            Utils.showDialog(activity.context, error);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
