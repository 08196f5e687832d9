/*
 * Handles the profile edit button. If profile data has not arrived yet, it only records the
 * request in isUpdating and shows the loading state. Otherwise it opens UpdateProfileActivity with
 * profileInfo as an extra and waits for a result under updateProfileRequestCode.
 */
package app.profile.ui;

import android.content.Intent;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class PersonalProfileEditClickListener implements MyButton.ClickListener {

    /**
     * This listener reads and changes the activity's profileInfo, isUpdating and
     * updateProfileButton, so the activity sees the deferred-edit state.
     */
    public final PersonalProfileActivity activity;

    public PersonalProfileEditClickListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }
    // click on edit
    @Override
    public void onClick() {
        // no profile information loaded yet
        if(activity.profileInfo == null){
            // marking that the update was requested
            activity.isUpdating = true;
            // showing the loading
            activity.updateProfileButton.showLoading();
        }else {
            // going to the update page
            Intent i = new Intent(activity.context, UpdateProfileActivity.class);
            // sending the profile info object across activities
            i.putExtra("personalProfileInfoObject", activity.profileInfo);
            // starting update profile activity for a result
            activity.startActivityForResult(i,activity.updateProfileRequestCode);
        }
    }
}
