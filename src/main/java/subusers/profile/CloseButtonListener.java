/*
 * Behaves the same as BackButtonListener. The activity reference is fixed at construction, so each
 * instance closes only the screen it was built for.
 */
package subusers.profile;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile.SubUserProfileActivity;

/**
 * Click listener that finishes the {@link SubUserProfileActivity}.
 */
public class CloseButtonListener implements View.OnClickListener {

    public final SubUserProfileActivity activity;

    public CloseButtonListener(SubUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
