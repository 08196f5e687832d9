/*
 * Opens the city picker for the update-profile screen by calling the static
 * UpdateProfileActivity.showCityDialog with this listener's activity.
 */
package app.profile.update;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileCityClickListener implements View.OnClickListener {

    public final UpdateProfileActivity activity;

    public UpdateProfileCityClickListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // select from the city list
    @Override
    public void onClick(View view) {
        UpdateProfileActivity.showCityDialog(activity);
    }
}
