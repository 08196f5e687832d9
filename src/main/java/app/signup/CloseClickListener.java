/*
 * Closes the sign-up screen on click by finishing the stored activity, without starting any other
 * screen in its place.
 */
package app.signup;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class CloseClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public CloseClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
