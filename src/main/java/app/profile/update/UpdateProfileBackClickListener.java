/*
 * Closes the update-profile screen without setting a result, so the caller receives
 * RESULT_CANCELED. Unlike the save path, nothing is stored.
 */
package app.profile.update;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileBackClickListener implements View.OnClickListener {

    public final UpdateProfileActivity activity;

    public UpdateProfileBackClickListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // when click back to the update profile Activity
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
