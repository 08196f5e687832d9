/*
 * Closes the update-password screen when its close view is clicked, which returns the user to
 * whatever screen started it, with no result set.
 */
package app.profile.password;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;

public class PasswordCloseClickListener implements View.OnClickListener {

    public final UpdatePasswordActivity activity;

    public PasswordCloseClickListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }
    // custom listener for close button when click it will back to the previous activity
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
