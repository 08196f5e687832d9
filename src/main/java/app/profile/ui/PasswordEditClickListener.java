/*
 * Opens the update-password screen from the personal profile screen on click. It uses a plain
 * startActivity, so the profile screen gets no result back when the password screen closes.
 */
package app.profile.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;

public class PasswordEditClickListener implements View.OnClickListener {

    public final PersonalProfileActivity activity;

    public PasswordEditClickListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }
    // click on password
    @Override
    public void onClick(View view) {
        // going to the update password page
        Intent i = new Intent(activity.context, UpdatePasswordActivity.class);
        activity.startActivity(i);
    }
}
