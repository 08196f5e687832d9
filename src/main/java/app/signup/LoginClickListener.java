/*
 * Leaves sign-up on click, opening the login screen first unless the activity was reached with
 * fromHomeKey set.
 */
package app.signup;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class LoginClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public LoginClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!activity.fromHomeKey) {
            // The extra is always false, since this branch runs only when fromHomeKey is false.
            activity.startActivity(new Intent(activity.context, LoginActivity.class)
                    .putExtra("FromHomeKey", activity.fromHomeKey));
        }
        // finish runs in both branches, so with fromHomeKey set the click just closes sign-up and
        // starts nothing.
        activity.finish();
    }
}
