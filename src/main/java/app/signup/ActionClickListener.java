/*
 * Routes a click on its view to the sign-up activity's static country picker, passing along the
 * activity it was built with, since the static method has no instance of its own.
 */
package app.signup;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class ActionClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public ActionClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All the behaviour lives in SignUpActivity.showCountryPicker.
        SignUpActivity.showCountryPicker(activity);
    }
}
