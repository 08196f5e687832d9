/*
 * Maps the gender spinner position to a gender code on UpdateProfileActivity. The position indexes
 * genderOptions. An item whose value is "-1" leaves selectedGender unchanged, the value "1" gives
 * "M", and any other value gives "F".
 */
package app.profile.update;

import android.view.View;
import android.widget.AdapterView;

import app.model.SpinnerItem;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileGenderSelectListener implements AdapterView.OnItemSelectedListener {

    public final UpdateProfileActivity activity;

    public UpdateProfileGenderSelectListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // select from the spinner list
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        // get the selected gender option
        SpinnerItem options = activity.genderOptions.get(i);
        // check if selected by user
        if (!options.value.equals("-1")) {
            // set male (1) as M
            activity.selectedGender = options.value.equals("1") ? "M" : "F";
        }
    }

    /**
     * Nothing is cleared when the selection disappears, so the last chosen gender stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // if nothing selected
    }
}
