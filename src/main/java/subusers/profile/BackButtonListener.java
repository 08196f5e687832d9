/*
 * Click listener whose only action is to finish the SubUserProfileActivity given to its
 * constructor, which closes the profile screen.
 */
package subusers.profile;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile.SubUserProfileActivity;

public class BackButtonListener implements View.OnClickListener {
    public final SubUserProfileActivity activity;

    public BackButtonListener(SubUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
