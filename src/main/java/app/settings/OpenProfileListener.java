/*
 * Starts PersonalProfileActivity when clicked, building the intent from the fragment's activity
 * field, so the fragment's onCreateView must have set that field first.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;

public class OpenProfileListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenProfileListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent personalProfileIntent = new Intent(this.fragment.activity, PersonalProfileActivity.class);
        this.fragment.startActivity(personalProfileIntent);
    }
}
