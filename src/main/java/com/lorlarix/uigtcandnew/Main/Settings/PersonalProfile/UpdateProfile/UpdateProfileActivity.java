/*
 * Fills the profile-edit screen by first prefilling fields from SessionPrefs and then overwriting
 * them with the PersonalProfileInfo passed in the launching intent under
 * "personalProfileInfoObject". Spinners, click rows and the submit button are wired to listener
 * objects that receive this activity, and the public fields (selected ids and names, option lists
 * and selection lists) are the state they can read and change. The two static helpers open a
 * ContactPickerSheet over the current city or sender-id options and selections, passing a
 * CityListListener or SenderIdListener built with the activity. The city row is hidden when
 * GlobalData.hiddenFeatures contains Endpoint.getCities.
 */
package com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.BaseActivity;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.login.Endpoint;
import app.model.SpinnerItem;
import app.core.main.ui.settings.profile.PersonalProfileInfo;
import app.profile.update.CityListListener;
import app.profile.update.SenderIdListener;
import app.profile.update.UpdateProfileBackClickListener;
import app.profile.update.UpdateProfileCityClickListener;
import app.profile.update.UpdateProfileGenderSelectListener;
import app.profile.update.UpdateProfileLanguageSelectListener;
import app.profile.update.UpdateProfileSenderClickListener;
import app.profile.update.UpdateProfileSubmitListener;
import app.ui.adapter.SpinnerAdapter;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class UpdateProfileActivity extends BaseActivity {

    public PersonalProfileInfo personalProfileInfo;

    public TextView titleView;
    public Context context;
    public ProgressActivity progressView;
    public SessionPrefs userSession;
    public Spinner genderSpinner;
    public Spinner languageSpinner;
    public LinearLayout userNameLayout;
    public LinearLayout cityLayout;
    public MyEditText nameInput;
    public MyEditText userNameInput;
    public TextView userNameNoEditText;
    public TextView mobileNumberText;
    public TextView countryText;
    public TextView cityText;
    public LinearLayout userNameNoEditLayout;
    public TextView emailText;
    public TextView defaultSenderIdText;

    public LinearLayout cityClickLayout;
    /**
     * Filled in onCreate with a placeholder ("-1") followed by Male ("1") and Female ("2"), so
     * spinner positions 0, 1 and 2 match these indices.
     */
    public ArrayList<SpinnerItem> genderOptions = new ArrayList<>();
    public ArrayList<SpinnerItem> languageOptions = new ArrayList<>();
    /**
     * Starts empty, and onCreate adds only the profile's current city when it has one, so the
     * picker first opens with at most that one option.
     */
    public ArrayList<Contact> cityOptions = new ArrayList<>();
    public ArrayList<Contact> senderIdOptions = new ArrayList<>();
    /**
     * Replaced in onCreate by personalProfileInfo.cityList, the same list object and not a copy,
     * then handed to the city picker as its selection.
     */
    public ArrayList<Contact> selectedCities = new ArrayList<>();
    /**
     * An empty string stands for no city chosen, and the same holds for the other "" defaults
     * below.
     */
    public String selectedCityId = "";
    public String selectedCityName = "";
    public String selectedLanguage = "";
    public String enteredName = "";
    public String enteredUserName = "";
    public String selectedSenderName;
    public ArrayList<Contact> selectedSenderIds = new ArrayList<>();
    public String selectedSenderId = "";
    public LinearLayout defaultSenderIdLayout;
    /**
     * Holds the code "M" or "F", or "" when unknown, while the gender spinner items carry "1" and
     * "2".
     */
    public String selectedGender = "";
    public MyButton updateButton;
    public LinearLayout backLayout;
    public ArrayList<Endpoint> hiddenFeatures = new ArrayList<>();

    public String logTag = "UpdateProfileActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_profile);

        context = UpdateProfileActivity.this;

        // This assigns a reference, not a copy, so it shares one list object with
        // GlobalData.hiddenFeatures.
        hiddenFeatures = GlobalData.hiddenFeatures;

        userSession = new SessionPrefs(this);

        // If the extra is missing this is null, and the first field access inside the try block
        // below throws; the exception is caught, and the session values set earlier stay on
        // screen.
        this.personalProfileInfo = (PersonalProfileInfo) getIntent().getSerializableExtra("personalProfileInfoObject");
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.UpdateProfile));
        backLayout = findViewById(R.id.linearLayoutBack);
        cityClickLayout = findViewById(R.id.linearLayoutCity);
        LinearLayout genderLayout = findViewById(R.id.linearLayoutGender);
        LinearLayout languageLayout = findViewById(R.id.linearLayoutLanguage);
        defaultSenderIdLayout = findViewById(R.id.linearLayoutDefaultSenderID);
        userNameNoEditLayout = findViewById(R.id.linearLaterUserNameNoEdit);
        userNameLayout = findViewById(R.id.linearLaterUserName);
        cityLayout = findViewById(R.id.linearCity);

        genderSpinner = findViewById(R.id.spinnerGender);
        languageSpinner = findViewById(R.id.spinnerLanguage);
        ImageView cityImage = findViewById(R.id.imageViewCity);
        ImageView senderIdImage = findViewById(R.id.imageViewSenderID);

        AVLoadingIndicatorView cityLoader = findViewById(R.id.loadingCity);
        AVLoadingIndicatorView senderIdLoader = findViewById(R.id.loadingSenderID);

        nameInput = findViewById(R.id.editTextName);
        userNameInput = findViewById(R.id.editTextUserName);
        cityText = findViewById(R.id.textViewCity);
        countryText = findViewById(R.id.textViewCountry);
        mobileNumberText = findViewById(R.id.textViewMobileNumber);
        defaultSenderIdText = findViewById(R.id.textViewDefaultSenderID);
        userNameNoEditText = findViewById(R.id.textViewUserNameNoEdit);
        emailText = findViewById(R.id.textViewEmail);
        updateButton = findViewById(R.id.buttonUpdate);

        progressView = findViewById(R.id.progressActivity);

        // An empty username shows the editable username input, and any other value shows it as
        // read-only text instead.
        if (userSession.getUsername().equals(""))
        {
            userNameLayout.setVisibility(View.VISIBLE);
            userNameNoEditLayout.setVisibility(View.GONE);
        }else
        {
            userNameLayout.setVisibility(View.GONE);
            userNameNoEditLayout.setVisibility(View.VISIBLE);
        }

        // Session values are only a first fill, since the try block below overwrites name and
        // username with the intent's profile data.
        nameInput.editText.setText(userSession.getFullName());
        userNameInput.editText.setText(userSession.getUsername());
        userNameNoEditText.setText(userSession.getUsername());
        mobileNumberText.setText(userSession.getPhone());
        countryText.setText(userSession.getCountryName());
        emailText.setText(userSession.getEmail());
        cityText.setText(userSession.getCity());

        // Index 0 is a "choose" placeholder with value "-1", shown when nothing has been selected.
        genderOptions.add(new SpinnerItem(context.getResources().getString(R.string.Gender_), "-1"));
        genderOptions.add(new SpinnerItem(context.getResources().getString(R.string.Male), "1"));
        genderOptions.add(new SpinnerItem(context.getResources().getString(R.string.Female), "2"));

        // The session stores gender as the localized display string, so it is compared with
        // R.string.Male, and any other non-empty value counts as female.
        if(!userSession.getGender().equals(""))
        {
            if(userSession.getGender().equals(context.getResources().getString(R.string.Male)))
                selectedGender = "M";
            else
                selectedGender = "F";
        }

        SpinnerAdapter genderAdapter = new SpinnerAdapter(UpdateProfileActivity.this, genderOptions);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new UpdateProfileGenderSelectListener(this));
        // Besides setting the code, this moves the spinner: position 1 is Male and position 2 is
        // Female, following the order of genderOptions.
        if(!userSession.getGender().equals(""))
        {
            if(userSession.getGender().equals(context.getResources().getString(R.string.Male))) {
                genderSpinner.setSelection(1);
                selectedGender = "M";
            }
            else {
                selectedGender = "F";
                genderSpinner.setSelection(2);
            }
        }

        // Same placeholder pattern as gender: position 0 is the prompt, 1 is English and 2 is
        // Arabic.
        languageOptions.add(new SpinnerItem(context.getResources().getString(R.string.please_select_language), "-1"));
        languageOptions.add(new SpinnerItem(context.getResources().getString(R.string.english_language), "1"));
        languageOptions.add(new SpinnerItem(context.getResources().getString(R.string.arabic_language), "2"));

        SpinnerAdapter languageAdapter = new SpinnerAdapter(UpdateProfileActivity.this, languageOptions);
        languageSpinner.setAdapter(languageAdapter);
        languageSpinner.setOnItemSelectedListener(new UpdateProfileLanguageSelectListener(this));

        backLayout.setOnClickListener(new UpdateProfileBackClickListener(this));
        updateButton.clickListener = new UpdateProfileSubmitListener(this);
        cityClickLayout.setOnClickListener(new UpdateProfileCityClickListener(this));
        defaultSenderIdLayout.setOnClickListener(new UpdateProfileSenderClickListener(this));

        // Hides the whole city row, though the click listener set above stays attached to
        // cityClickLayout.
        if(hiddenFeatures.contains(Endpoint.getCities))
            cityLayout.setVisibility(View.GONE);

        // Any exception here, such as a null profile or a null field, stops the remaining prefill
        // at that point and is only logged, so later steps like the sender and city text are
        // skipped.
        try {

            nameInput.editText.setText(personalProfileInfo.fullName);
            userNameInput.editText.setText(personalProfileInfo.userName);
            userNameNoEditText.setText(personalProfileInfo.userName);

            // Both lists are taken by reference, so the pickers later work on the profile object's
            // own lists.
            selectedCities = personalProfileInfo.cityList;
            selectedSenderIds = personalProfileInfo.senderIdList;

            // A language of "1" selects English at position 1, any other non-empty value selects
            // Arabic at position 2, and "" leaves the placeholder at 0.
            if(!personalProfileInfo.language.equals(""))
            {
                if(personalProfileInfo.language.equals("1"))
                    languageSpinner.setSelection(1);
                else
                    languageSpinner.setSelection(2);
            }

            // This overrides the session-based gender selection made above, for example "M" gives
            // position 1 and anything else non-empty gives position 2.
            if(!personalProfileInfo.gender.equals(""))
            {
                if(personalProfileInfo.gender.equals("M"))
                    genderSpinner.setSelection(1);
                else
                    genderSpinner.setSelection(2);
            }

            selectedCityId = personalProfileInfo.cityId;
            selectedCityName = personalProfileInfo.cityName;

            // With no sender name the hint text is shown in hint colour, and otherwise the name is
            // shown in black and added as the only sender-id option so the picker can display it.
            if(personalProfileInfo.senderName.equals(""))
            {
                defaultSenderIdText.setText(context.getResources().getString(R.string.Please_select_SenderID));
                defaultSenderIdText.setTextColor(context.getResources().getColor(R.color.color_textView_Hint));
            }
            else
            {
                defaultSenderIdText.setText(personalProfileInfo.senderName);
                String senderName = personalProfileInfo.senderName;
                selectedSenderId = personalProfileInfo.senderId;
                defaultSenderIdText.setTextColor(context.getResources().getColor(R.color.color_textView_black));

                senderIdOptions.add(new Contact(personalProfileInfo.senderId, personalProfileInfo.senderName));
            }

            // Same pattern for the city: an empty cityId shows the hint, and otherwise the name is
            // shown and seeded as the single city option.
            if(personalProfileInfo.cityId.equals(""))
            {
                cityText.setText(context.getResources().getString(R.string.Please_select_City));
                cityText.setTextColor(context.getResources().getColor(R.color.color_textView_Hint));
            }
            else
            {
                cityText.setText(personalProfileInfo.cityName);
                cityText.setTextColor(context.getResources().getColor(R.color.color_textView_black));

                cityOptions.add(new Contact(personalProfileInfo.cityId, personalProfileInfo.cityName));
            }
        }catch (Exception ex)
        {
            // The empty tag and debug level mean a failed prefill leaves only a debug log entry,
            // with no message to the user.
            Log.d("", ex.toString());
        }
    }

    /**
     * Must run after onCreate, because it reads activity.context and the city lists; the picker is
     * given selectedCities as the current selection and cityOptions as the choices, titled with
     * R.string.Citie.
     */
    public static void showCityDialog(UpdateProfileActivity activity) {
        ContactPickerSheet dialog = ContactPickerSheet.newInstance();
        dialog.configure(activity.context, activity.context.getResources().getString(R.string.Citie), activity.selectedCities, activity.cityOptions, true, false, new CityListListener(activity));
        dialog.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Works like showCityDialog but passes selectedSenderIds and senderIdOptions, titled with
     * R.string.send_hint_add_from, with a SenderIdListener for the result.
     */
    public static void showSenderIdDialog(UpdateProfileActivity activity) {
        ContactPickerSheet dialog = ContactPickerSheet.newInstance();
        dialog.configure(activity.context, activity.context.getResources().getString(R.string.send_hint_add_from), activity.selectedSenderIds, activity.senderIdOptions, true, false, new SenderIdListener(activity));
        dialog.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

}
