/*
 * Picasso callback for loading the profile photo. On both success and error it shows the image
 * view and hides the loading indicator, so the spinner never stays up after a load ends.
 */
package app.profile.ui;

import android.view.View;

import com.squareup.picasso.Callback;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class PersonalProfileLoadingListener implements Callback {

    public final PersonalProfileActivity activity;

    public PersonalProfileLoadingListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }
    // loading finished
    @Override
    public void onSuccess() {
        // showing the profile photo
        activity.profileImage.setVisibility(View.VISIBLE);
        activity.loadingIndicator.setVisibility(View.GONE);
    }
    // loading failed
    @Override
    public void onError() {
        // showing the profile photo
        activity.profileImage.setVisibility(View.VISIBLE);
        // An error is handled the same way as a success, so the screen leaves its loading state
        // either way.
        activity.loadingIndicator.setVisibility(View.GONE);
    }
}
