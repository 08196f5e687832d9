/*
 * Holds what a country fetch needs and produces: the context, progress view and tag given at
 * construction, plus the countries and firstCountries lists that CountriesResponseListener fills
 * and CountriesLoadedListener reads.
 */
package app.signup.countries;

import android.content.Context;

import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class CountryLoader {

    public interface CountriesCallback{
    }

    public Context context;
    public ProgressActivity progressView;
    public String tag = "";
    public ArrayList<Contact> countries = new ArrayList<>();
    public ArrayList<Contact> firstCountries = new ArrayList<>();

    public CountryLoader(Context context, ProgressActivity progressView, String tag) {
        this.context=context;
        this.progressView=progressView;
        this.tag=tag;
    }
}
