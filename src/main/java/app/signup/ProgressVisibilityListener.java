package app.signup;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import c.f.a.e_2;

/**
 * Both callbacks do the same thing, so either outcome leaves the flag shown and its progress
 * hidden.
 */
public class ProgressVisibilityListener implements e_2 {
    public final SignUpActivity activity;

    public ProgressVisibilityListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.flagImage.setVisibility(View.VISIBLE);
        activity.flagProgress.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        activity.flagImage.setVisibility(View.VISIBLE);
        activity.flagProgress.setVisibility(View.GONE);
    }
}
