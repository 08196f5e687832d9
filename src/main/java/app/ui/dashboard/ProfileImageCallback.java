package app.ui.dashboard;

import android.view.View;

import c.f.a.e_2;

/**
 * Both a and b show the profile image and hide the loader, so the loader never stays visible
 * whichever one runs.
 */
public class ProfileImageCallback implements e_2 {
    public final DashboardFragment fragment;

    public ProfileImageCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.profileImage.setVisibility(View.VISIBLE);
        fragment.profileLoader.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        fragment.profileImage.setVisibility(View.VISIBLE);
        fragment.profileLoader.setVisibility(View.GONE);
    }
}
