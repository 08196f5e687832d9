/*
 * Closes the personal profile screen when the back view is clicked, which returns the user to the
 * screen below it on the back stack.
 */
package app.profile.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class PersonalProfileFinishClickListener implements View.OnClickListener {

    public final PersonalProfileActivity activity;

    public PersonalProfileFinishClickListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }
    // custom listener for back button when click it will back to the previous activity
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
