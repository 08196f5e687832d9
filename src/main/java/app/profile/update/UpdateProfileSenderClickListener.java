/*
 * Click handler that opens the update-profile activity's sender ID dialog for the activity it was
 * built with.
 */
package app.profile.update;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileSenderClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor.
     */
    public final UpdateProfileActivity activity;

    public UpdateProfileSenderClickListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // when click on the default sender
    @Override
    public void onClick(View view) {
        // The dialog method is static, so the held activity is passed in explicitly.
        UpdateProfileActivity.showSenderIdDialog(activity);
    }
}
