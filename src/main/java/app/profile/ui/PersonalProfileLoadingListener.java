package app.profile.ui;

import android.view.View;

import c.f.a.e_2;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class PersonalProfileLoadingListener implements e_2 {

    public final PersonalProfileActivity activity;

    public PersonalProfileLoadingListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }
    // loading finished
    @Override
    public void a() {
        // showing the profile photo
        activity.profileImage.setVisibility(View.VISIBLE);
        activity.loadingIndicator.setVisibility(View.GONE);
    }
    // loading failed
    @Override
    public void b() {
        // showing the profile photo
        activity.profileImage.setVisibility(View.VISIBLE);
        activity.loadingIndicator.setVisibility(View.GONE);
    }
}
