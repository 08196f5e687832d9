/*
 * Takes the groups chosen in the contact picker for MultipleNumberFragment, sets the typeface of
 * its two tag inputs according to the session language, and then shows the chosen groups.
 */
package app.valretor.multiple.addnumbers;

import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

public class FontApplyingCallback implements ContactPickerSheet.ResultListener {
    public final MultipleNumberFragment fragment;

    public FontApplyingCallback(MultipleNumberFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSelected(ArrayList<Contact> arrayList, boolean isNameGroupCheckBoxChecked) {
        // The selection is stored before the font work, so it is kept even if that work fails.
        fragment.selectedGroups = arrayList;
        try {

            String lang = fragment.sessionPrefs.getLang();
            // Only "ar" picks the Questv1 font; every other value uses Roboto.
            if (lang.equals("ar")) {
                String fontPath = "Questv1-Regular.otf";
                Typeface tf = Typeface.createFromAsset(fragment.activity.getAssets(), fontPath);
                fragment.toTag.inputView.setTypeface(tf);
                fragment.groupTag.inputView.setTypeface(tf);
            } else {
                String fontPath = "Roboto-Regular.ttf";
                Typeface tf = Typeface.createFromAsset(fragment.activity.getAssets(), fontPath);
                fragment.toTag.inputView.setTypeface(tf);
                fragment.groupTag.inputView.setTypeface(tf);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or a null language, is logged and otherwise
            // ignored.
            Log.d("Exception", e.toString());
        }


        // Runs whether or not the font step succeeded.
        fragment.showSelectedGroups();

    }
}
