/*
 * Handles the server's reply to a resend-code request. Either way it hides the loading indicator
 * and shows the resend layout again. Success only logs the raw reply, and failure parses the reply
 * as JSON and shows its error field in a dialog.
 */
package app.activation;

import android.util.Log;
import android.view.View;

import app.util.JsonUtil;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendCodeResponse implements VolleyResponse.ResponseCallback {

    public final ActivationAccActivity activity;

    public ResendCodeResponse(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Log.d("result", result);
        activity.resendLoading.setVisibility(View.GONE);
        activity.resendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String result) {
        try {
            // The views are restored before parsing, so they come back even when the failure body
            // is not valid JSON and the JSONException below is caught.
            activity.resendLoading.setVisibility(View.GONE);
            activity.resendLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(result);
            result = JsonUtil.getString(jsonObject, "error");

            Utils.showDialog(activity.context, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
