package app.signup;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import java.util.ArrayList;

public class CountryListCallback implements ContactPickerSheet.ResultListener {
    public final SignUpActivity activity;

    public CountryListCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ArrayList<Contact> contacts, boolean isMultiSelect) {
        // The whole selection is stored even when it is empty or untagged. The flag, code text and
        // the code sent on submit change only when the first entry carries a CountryCode tag.
        activity.selectedContacts = contacts;
        if(activity.selectedContacts.size() >0 && activity.selectedContacts.get(0).tag instanceof CountryCode){
            CountryCode content = (CountryCode) activity.selectedContacts.get(0).tag;
            SignUpActivity.loadCountryImage(activity, content.flag);
            activity.prefixText.setText(content.phoneCode);
            activity.selectedCountryCode = content.phoneCode;
        }
    }
}
