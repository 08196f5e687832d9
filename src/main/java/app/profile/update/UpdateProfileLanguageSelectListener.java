/*
 * Copies the value of the chosen language spinner item into
 * UpdateProfileActivity.selectedLanguage, which the submit listener sends as the language param.
 * The position indexes languageOptions, and an item valued "-1" is skipped so the previous choice
 * stays.
 */
package app.profile.update;

import android.view.View;
import android.widget.AdapterView;

import app.model.SpinnerItem;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileLanguageSelectListener implements AdapterView.OnItemSelectedListener {

    public final UpdateProfileActivity activity;

    public UpdateProfileLanguageSelectListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // select from the spinner list
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // get the selected language option
        SpinnerItem options = activity.languageOptions.get(i);
        // check if selected by user
        if(!options.value.equals("-1")){
            activity.selectedLanguage = options.value;
        }
    }

    /**
     * Clearing the spinner selection keeps selectedLanguage unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // if nothing selected
    }
}
