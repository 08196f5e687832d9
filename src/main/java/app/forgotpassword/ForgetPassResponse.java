/*
 * Handles the reply to a forgotten-password request, and both paths first end the update button's
 * loading state. Success reads the reply's success field into a message dialog whose OK button
 * dismisses it and closes the screen. Failure shows the reply's error field in a plain dialog.
 */
package app.forgotpassword;

import android.view.View;

import app.util.JsonUtil;

import app.common.Utils;
import app.common.dialog.CustomAlertDialog;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ChangePassword.ForgetPassActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassResponse implements VolleyResponse.ResponseCallback {

    public final ForgetPassActivity activity;

    public ForgetPassResponse(ForgetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String res) {
        // The loading state is hidden before parsing, so the button is restored even when the body
        // is not valid JSON.
        activity.updateButton.hideLoading();

        try {
            JSONObject jsonObject = new JSONObject(res);
            res = JsonUtil.getString(jsonObject, "success");

            // The dialog is final so that the anonymous OK listener can dismiss it. Finishing the
            // activity inside that listener means the screen closes only once the user confirms.
            final CustomAlertDialog dialog = new CustomAlertDialog(activity.context, "", "");
            dialog.message = res;
            dialog.okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            };
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String res) {
        try {
            // Done before parsing, for the same reason as on success.
            activity.updateButton.hideLoading();
            JSONObject jsonObject = new JSONObject(res);
            res = JsonUtil.getString(jsonObject, "error");

            Utils.showDialog(activity.context, res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
