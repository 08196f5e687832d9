/*
 * Receives the parsed country list, reveals the sign-up content, starts the terms request and
 * applies the first country as the default selection. The activity is the shared state here: this
 * class writes its country lists, selected code, flag and prefix text, and it hands the activity
 * to TermsResponseListener, which later fills its terms fields.
 */
package app.signup;

import android.util.Log;

import app.contacts.picker.Contact;
import app.signup.countries.CountryLoader;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CountriesLoadedListener implements CountryLoader.CountriesCallback {
    public final SignUpActivity activity;
    public final CountryLoader countryLoader;

    public CountriesLoadedListener(SignUpActivity activity, CountryLoader countryLoader) {
        this.activity = activity;
        this.countryLoader = countryLoader;
    }

    public void onCountriesLoaded(ArrayList<Contact> countries) {
        // Content is shown before the terms request and before the emptiness check, so the screen
        // is revealed even when no countries arrived.
        activity.progressView.showContent();
        try {
            new VolleyResponse(activity.context, activity.progressView).getRequest(new HashMap<String, String>(), "home/terms",
                    activity.TAG, new TermsResponseListener(activity));
        } catch (Exception e) {
            // A failure to build or send the terms request is only logged, and the country
            // defaults below still apply.
            Log.d("Exception", e.toString());
        }
        // With an empty list, allContacts, the selection and the prefix keep whatever values they
        // held before.
        if(countries.size() >0 ){
            activity.allContacts = countries;
            if(countryLoader.firstCountries.size()!=0){
                // The first server entry becomes the default selection. It also sets
                // activity.selectedCountryCode, which submit prefixes to the number.
                activity.selectedContacts = countryLoader.firstCountries;
                if(activity.selectedContacts.get(0).tag instanceof CountryCode){
                    CountryCode content = (CountryCode) activity.selectedContacts.get(0).tag;
                    activity.selectedCountryCode=content.phoneCode;
                    SignUpActivity.loadCountryImage(activity, content.flag);
                    activity.prefixText.setText(content.phoneCode);
                }
            }
        }
    }
}
