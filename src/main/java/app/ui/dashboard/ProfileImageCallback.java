package app.ui.dashboard;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Both onError and onSuccess show the profile image and hide the loader, so the loader never
 * stays visible whichever one runs.
 */
public class ProfileImageCallback implements Callback {
    public final DashboardFragment fragment;

    public ProfileImageCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        fragment.profileImage.setVisibility(View.VISIBLE);
        fragment.profileLoader.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        fragment.profileImage.setVisibility(View.VISIBLE);
        fragment.profileLoader.setVisibility(View.GONE);
    }
}
