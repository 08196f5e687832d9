/*
 * Runs the sign-up screen. init wires the form views to listener objects from the signup package,
 * each given this activity, shows the progress view and posts a request for the country list whose
 * response passes through CountriesResponseListener into CountriesLoadedListener. Shared state
 * lives in public fields: the country list and current selection, the chosen country code, load
 * flags for terms and countries, and the terms text or its error. The static helpers take the
 * activity as an argument to open the terms sheet, open the country picker or load a flag image.
 * showActivationAlert ends the flow by handing the user id, full phone number and password to the
 * activation screen; onDestroy dismisses any alert still open.
 */
package com.lorlarix.uigtcandnew.launchApp.SignUp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.common.BaseActivity;
import app.common.dialog.CustomAlertDialog;
import app.ui.message.MessageSheet;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.signup.ActionClickListener;
import app.signup.CloseClickListener;
import app.signup.CountryListCallback;
import app.signup.LoginClickListener;
import app.signup.MobileFocusListener;
import app.signup.ProgressVisibilityListener;
import app.signup.SubmitClickListener;
import app.signup.TermsClickListener;
import app.signup.CountriesLoadedListener;
import app.signup.countries.CountriesResponseListener;
import app.signup.countries.CountryLoader;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class SignUpActivity extends BaseActivity {

    //region ================ Members ===============
    // Widgets
    public Context context;
    public ProgressActivity progressView;
    public TextView titleView, termsTextView, prefixText;
    public LinearLayout backLayout, termsLayout, countryLayout, phoneLayout;
    public MyEditText emailInput, passInput, rePassInput;
    public EditText phoneInput;
    public MyButton signUpButton;
    public AVLoadingIndicatorView  termsLoading , socialLoading;
    // Tag
    public String TAG = "SignUpActivity";
    // countries
    public ArrayList<Contact> allContacts = new ArrayList<>();
    /**
     * Stays false unless the launching intent sets FromHomeKey.
     */
    public boolean fromHomeKey = false;
    // temp
    public ArrayList<Contact> selectedContacts = new ArrayList<>();
    public String selectedCountryCode = "";
    /**
     * Both start false before either load has completed.
     */
    public boolean termsLoaded = false, countriesLoaded = false;
    // set when the terms are asked for before they have arrived
    public boolean termsRequested = false;
    // country
    public ImageView countryFlag;
    // terms
    public String termsMessage = "";
    // the error text when the terms failed to load
    public String termsError = "";
    public Button haveAccountButton;
    // activation alert
    public CustomAlertDialog alertDialog;
    //endregion


    //region ================ Methods ===============
    // Show terms dialog
    public static void showTerms(SignUpActivity signUpActivity) {
        // Shows whatever termsMessage holds at the moment of the call, which is an empty string if
        // nothing has been stored yet.
        MessageSheet messageSheet = MessageSheet.newInstance();
        String message = signUpActivity.termsMessage;
        String title = signUpActivity.context.getResources().getString(R.string.Terms_conditions);
        messageSheet.messageText = message;
        messageSheet.titleText = title;
        messageSheet.show(signUpActivity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    public static void showCountryPicker(SignUpActivity signUpActivity) {
        ContactPickerSheet contactPicker = ContactPickerSheet.newInstance();
        // The country list is passed by reference and the selection as a copy; CountryListCallback
        // stores the picked entries back in this activity.
        contactPicker.configure(signUpActivity.context, signUpActivity.context.getResources().getString(R.string.select_country), signUpActivity.allContacts, signUpActivity.selectedContacts, true, false, new CountryListCallback(signUpActivity));
        contactPicker.show(signUpActivity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    // Country flag url
    public static void loadCountryImage(SignUpActivity signUpActivity, String imageUrl) {
        // An empty URL skips loading, so the flag keeps its previous image.
        if (!imageUrl.equalsIgnoreCase(""))
            Picasso.with(signUpActivity.context)
                    .load(imageUrl)
                    .into(signUpActivity.countryFlag, new ProgressVisibilityListener(signUpActivity));
    }

    // Show activation alert, opens the activation screen on confirm
    public final void showActivationAlert(String message, String userId) {
        // Kept in a field so onDestroy can dismiss it if the activity goes away while it is open.
        alertDialog = new CustomAlertDialog(context, "", context.getResources().getString(R.string.activate));
        alertDialog.title = context.getResources().getString(R.string.alert);
        alertDialog.message = message;
        alertDialog.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra keys match the ones ActivationAccActivity reads; the values are read
                // when the user confirms, not when the alert is built.
                Intent intent = new Intent(context, ActivationAccActivity.class);
                intent.putExtra("user_id", userId);
                // The stored number joins the prefix text with the typed digits, so a prefix of
                // +44 and an input of 7700900123 become +447700900123.
                intent.putExtra("phone_number",
                        prefixText.getText().toString() + phoneInput.getText().toString());
                intent.putExtra("password", passInput.editText.getText().toString());
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        };
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving its window once the activity is gone,
        // and clearing the field drops the reference.
        Dialog dialog = alertDialog;
        if (dialog != null) {
            dialog.dismiss();
            alertDialog = null;
        }
    }
    //endregion


    //region ================ Init ==================
    // Init
    private void init() {
        // initialization
        this.context = this;
        // The field's current value, false, serves as the default when the extra is absent.
        this.fromHomeKey = getIntent().getBooleanExtra("FromHomeKey", fromHomeKey);
        // initialize views
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.sign_up_title));
        backLayout = findViewById(R.id.linearLayoutBack);
        emailInput = findViewById(R.id.editTextEmail);
        passInput = findViewById(R.id.editTextPass);
        rePassInput = findViewById(R.id.editTextRePass);
        phoneInput = findViewById(R.id.editTextPhone);
        termsLoading = findViewById(R.id.loadingTerms);
        termsTextView = findViewById(R.id.textViewTerms);
        prefixText = findViewById(R.id.textViewPrefixNumber);
        termsLayout = findViewById(R.id.LinearLayoutTerms);
        countryLayout = findViewById(R.id.linearLayoutCountry);
        phoneLayout = findViewById(R.id.linearLayoutPhone);
        progressView = findViewById(R.id.progressActivity);
        signUpButton = findViewById(R.id.buttonSignUp);
        haveAccountButton = findViewById(R.id.buttonHaveAccount);
        countryFlag = findViewById(R.id.imageViewCountry);
        socialLoading = findViewById(R.id.loadingImageSocial);

        // render html hints
        emailInput.editText.setHint(Html.fromHtml(emailInput.editText.getHint().toString()));
        phoneInput.setHint(Html.fromHtml(phoneInput.getHint().toString()));
        passInput.editText.setHint(Html.fromHtml(passInput.editText.getHint().toString()));
        rePassInput.editText.setHint(Html.fromHtml(rePassInput.editText.getHint().toString()));

        // set view listeners
        backLayout.setOnClickListener(new CloseClickListener(this));
        signUpButton.clickListener = new SubmitClickListener(this);
        haveAccountButton.setOnClickListener(new LoginClickListener(this));
        termsLayout.setOnClickListener(new TermsClickListener(this));
        countryLayout.setOnClickListener(new ActionClickListener(this));
        phoneInput.setOnFocusChangeListener(new MobileFocusListener(this));

        // show progress loading
        this.progressView.showLoading();
        // load countries
        CountryLoader countryLoader = new CountryLoader(context, progressView, TAG);
        // The country request is posted with no parameters.
        HashMap<String, String> params = new HashMap<>();
        // This listener receives the activity and the loader, and is called through the response
        // listener built below.
        CountriesLoadedListener loadedListener = new CountriesLoadedListener(this, countryLoader);
        try {
            new VolleyResponse(countryLoader.context, countryLoader.progressView).postRequest(params, "home/service_countries", countryLoader.tag, new CountriesResponseListener(countryLoader, loadedListener));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
    //endregion
}
