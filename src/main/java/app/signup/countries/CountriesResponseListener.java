/*
 * Parses the countries reply, a JSON array of objects with id, name, flag and phone_code, into
 * picker Contacts tagged with a CountryCode, and appends them to the loader's lists. The full list
 * then goes to CountriesLoadedListener, which picks the default country from firstCountries.
 */
package app.signup.countries;

import app.util.JsonUtil;

import app.contacts.picker.Contact;
import app.signup.CountryCode;
import app.signup.CountriesLoadedListener;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountriesResponseListener implements VolleyResponse.ResponseCallback {
    public final CountryLoader loader;
    public final CountryLoader.CountriesCallback callback;

    public CountriesResponseListener(CountryLoader loader,CountryLoader.CountriesCallback callback) {
        this.loader=loader;
        this.callback=callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // An empty array skips the loop and still calls onCountriesLoaded, with an empty list.
            JSONArray array=new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = JsonUtil.getString(obj, "id");
                String name = JsonUtil.getString(obj, "name");
                String flag = JsonUtil.getString(obj, "flag");
                String phoneCode = JsonUtil.getString(obj, "phone_code");
                CountryCode tagObj = new CountryCode(flag, phoneCode);
                // Only index 0 goes into firstCountries, as a separate Contact that shares the
                // same CountryCode tag. Every entry, the first included, also goes into countries.
                if (i == 0) {
                    loader.firstCountries.add(new Contact(id, name, tagObj));
                }
                loader.countries.add(new Contact(id, name, tagObj));
            }

            // The callback interface declares nothing; the listener is always a CountriesLoadedListener
            ((CountriesLoadedListener) callback).onCountriesLoaded(loader.countries);

        } catch (JSONException e) {
            // A parse error stops the loop and skips the callback, so entries already added stay
            // in the lists but onCountriesLoaded does not run.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
