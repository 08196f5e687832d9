/*
 * Sends a change-password request when the submit button is clicked, but only after all three
 * password inputs report valid. The raw text of the three fields goes as form params to the
 * change_password endpoint. PasswordUpdateResponseListener takes over when the server answers and
 * clears the button's loading state.
 */
package app.profile.password;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;

import java.util.HashMap;

public class PasswordSubmitListener implements MyButton.ClickListener {

    public final UpdatePasswordActivity activity;

    public PasswordSubmitListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    // on click
    @Override
    public void onClick() {
        // If any of the three isValid checks fails, nothing happens and the loading state is never
        // shown, so there is nothing to undo.
        if (activity.oldPasswordInput.isValid() && activity.newPasswordInput.isValid() && activity.confirmPasswordInput.isValid()) {
            // showing the loading on the button
            activity.updatePasswordButton.showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("old_pw", activity.oldPasswordInput.editText.getText().toString());
            params.put("new_pw", activity.newPasswordInput.editText.getText().toString());
            params.put("con_pw", activity.confirmPasswordInput.editText.getText().toString());
            // sending the change password request to the server
            try {
                new VolleyResponse(activity.context, activity.progressView).postRequest(params, "cpanel/change_password", activity.logTag,
                        new PasswordUpdateResponseListener(activity));
            }catch (Exception exception){
                Log.d("Exception", exception.toString());
                // If building or posting the request throws, the spinner started above is cleared
                // here, because the response listener may never be reached.
                activity.updatePasswordButton.hideLoading();
            }
        }
    }
}
