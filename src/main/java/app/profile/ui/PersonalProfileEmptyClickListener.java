/*
 * Click listener whose onClick does nothing. The constructor accepts the profile activity but
 * stores no reference to it.
 */
package app.profile.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class PersonalProfileEmptyClickListener implements View.OnClickListener {

    public PersonalProfileEmptyClickListener(PersonalProfileActivity activity) {
    }
    // clicks are ignored
    @Override
    public void onClick(View view) {
    }
}
