/*
 * Receives the cities picked in a ContactPickerSheet and writes them into UpdateProfileActivity's
 * city state. Only the first picked contact is used: its id and name become the selected city, and
 * the label turns to the accent colour. An empty result resets the id and name to empty strings,
 * restores the hint text and colour, and clears the option list.
 */
package app.profile.update;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class CityListListener implements ContactPickerSheet.ResultListener {

    public final UpdateProfileActivity activity;

    public CityListListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // called with the selected cities
    @Override
    public void onSelected(ArrayList<Contact> result, boolean done) {
        // The done flag is never consulted, so every callback replaces the current selection.
        if (result.size() > 0) {
            activity.cityOptions = result;
            activity.selectedCityId = result.get(0).id;
            activity.selectedCityName = activity.cityOptions.get(0).name;
            activity.cityText.setText(activity.cityOptions.get(0).name);
            ViewUtil.setTextColor(activity.context, R.color.colorAccent, activity.cityText);
        } else {
            activity.selectedCityId = "";
            activity.selectedCityName = "";
            ViewUtil.setText(activity.context, R.string.Please_select_City, activity.cityText);
            ViewUtil.setTextColor(activity.context, R.color.color_textView_Hint, activity.cityText);
            activity.cityOptions = new ArrayList<>();
        }
    }
}
