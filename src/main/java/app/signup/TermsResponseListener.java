/*
 * Receives the terms request that starts once the countries load, and records the result on the
 * activity for TermsClickListener. A later click reads termsLoaded, termsMessage and termsError.
 * termsRequested marks a click made while the request was pending, and only then is the spinner
 * swapped back and the terms or error shown at once.
 */
package app.signup;

import android.view.View;

import app.common.Utils;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsResponseListener implements VolleyResponse.ResponseCallback {
    public final SignUpActivity activity;

    public TermsResponseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
            // termsLoaded is set before parsing, so a malformed body still counts as loaded, and a
            // later click goes straight to showTerms with termsMessage unchanged.
            activity.termsLoaded = true;
        try {
            activity.termsMessage = JsonUtil.getString(new JSONObject(response), "terms");
            if(activity.termsRequested) {
                activity.termsTextView.setVisibility(View.VISIBLE);
                activity.termsLoading.setVisibility(View.GONE);
                SignUpActivity.showTerms(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the error text for a later click; a click made while loading gets its spinner swapped
     * back and the text.
     */
    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            activity.termsError = error;
            if (activity.termsRequested) {
                activity.termsTextView.setVisibility(View.VISIBLE);
                activity.termsLoading.setVisibility(View.GONE);
                Utils.showDialog(activity.context, error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
