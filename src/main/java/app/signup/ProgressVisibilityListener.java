/*
 * Ends the flag's loading state once the image load reports back: whether the load succeeds or
 * fails, the flag view is shown and the spinner hidden.
 */
package app.signup;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import com.squareup.picasso.Callback;

public class ProgressVisibilityListener implements Callback {
    public final SignUpActivity activity;

    public ProgressVisibilityListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Error mirrors success, so a failed load does not leave the spinner up.
        activity.countryFlag.setVisibility(View.VISIBLE);
        activity.socialLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        activity.countryFlag.setVisibility(View.VISIBLE);
        activity.socialLoading.setVisibility(View.GONE);
    }
}
