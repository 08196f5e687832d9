/*
 * Shows the signed-in user's profile and opens the screens that change it. onCreate fills every
 * field at once from values saved in SessionPrefs, hides buttons for features listed in
 * GlobalData.hiddenFeatures, and then calls loadProfile. loadProfile fetches "cpanel/profile",
 * overwrites the fields, saves the new values back into SessionPrefs and builds a
 * PersonalProfileInfo; when isUpdating is set, it then opens UpdateProfileActivity, and an OK
 * result from that screen reloads the profile. Picture picking takes two steps on the shared
 * imagePicker: the permission result for code 123 sets imageFile, imagePath and imageUri and opens
 * a chooser, and the chooser's result under code 1 compresses either that saved uri or the picked
 * one.
 */
package com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.common.GlobalData;
import app.common.ImageCompressor;
import app.common.SessionPrefs;
import app.login.Endpoint;
import app.contacts.picker.Contact;
import app.profile.ui.PasswordEditClickListener;
import app.profile.ui.PersonalProfileEditClickListener;
import app.profile.ui.PersonalProfileEmptyClickListener;
import app.profile.ui.PersonalProfileFinishClickListener;
import app.core.main.ui.settings.profile.PersonalProfileInfo;
import app.profile.ui.PersonalProfileLoadingListener;

import app.util.JsonUtil;

import com.squareup.picasso.Picasso;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalProfileActivity extends BaseActivity {
    public Context context;
    /**
     * Request code that ties the edit screen opened in loadProfile to the reload check in
     * onActivityResult; both places must use this same value.
     */
    public int updateProfileRequestCode = 103;
    public String logTag = PersonalProfileActivity.class.getSimpleName();

    public SessionPrefs sessionPrefs;
    public PersonalProfileInfo profileInfo;
    public ProgressActivity progressActivity;
    public LinearLayout backLayout, profileImageLayout;

    public TextView titleText;
    public TextView firstNameText;
    public TextView usernameValueText;
    public TextView emailAddressText;
    public TextView emailText;
    public TextView userNameText;
    public TextView mobileNumberText;
    public TextView cityCountryText;
    public TextView genderText;
    public TextView languageText;
    public TextView senderIdText;
    public TextView addressText;

    public Button updatePasswordButton;
    public MyButton updateProfileButton;

    /**
     * Read and cleared only at the end of a successful load; when it is true, that load goes on to
     * open the edit screen.
     */
    public boolean isUpdating = false;
    public AVLoadingIndicatorView loadingIndicator;
    public CircleImageView profileImage;

    /**
     * onCreate replaces this list with the GlobalData.hiddenFeatures list itself, so the button
     * checks below follow whatever that list holds.
     */
    public ArrayList<Endpoint> restrictedActions = new ArrayList<>();
    /**
     * Shared between the permission handler, which stores the target file and uri on it, and
     * onActivityResult, which reads them back.
     */
    public ImageCompressor imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        context = PersonalProfileActivity.this;
        sessionPrefs = new SessionPrefs(this);
        imagePicker = new ImageCompressor(context);
        restrictedActions = GlobalData.hiddenFeatures ;
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        titleText = (TextView) findViewById(R.id.textViewTitle);
        titleText.setText(context.getResources().getString(R.string.settings_profile));
        firstNameText = (TextView) findViewById(R.id.textViewFirstName);
        emailText = (TextView) findViewById(R.id.textViewEmail);
        userNameText = (TextView) findViewById(R.id.textViewUserName);
        TextView lastNameText = (TextView) findViewById(R.id.textViewLastName);
        mobileNumberText = (TextView) findViewById(R.id.textViewMobileNumber);
        cityCountryText = (TextView) findViewById(R.id.textViewCityCountry);
        genderText = (TextView) findViewById(R.id.textViewGender);
        languageText = (TextView) findViewById(R.id.textViewPreferredLanguage);
        usernameValueText = (TextView) findViewById(R.id.textViewUserName_);
        TextView computerNameText = (TextView) findViewById(R.id.textViewComputerName);
        emailAddressText = (TextView) findViewById(R.id.textViewEmailAddress);
        TextView ipAddressText = (TextView) findViewById(R.id.textViewIPAddress);
        senderIdText = (TextView) findViewById(R.id.textViewSenderId);
        addressText = (TextView) findViewById(R.id.textViewAddress);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);

        updateProfileButton = (MyButton) findViewById(R.id.buttonUpdateMyProfile);
        updatePasswordButton = (Button) findViewById(R.id.buttonUpdatePassword);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loadingImageUser);
        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        profileImageLayout = (LinearLayout) findViewById(R.id.linearLayoutProfileImage);

        // Saved session values fill the screen before the network reply arrives; an empty value
        // shows "-----" instead.
        firstNameText.setText(sessionPrefs.getFullName().equals("") ? "-----" : sessionPrefs.getFullName());
        usernameValueText.setText(sessionPrefs.getUsername().equals("") ? "-----" : sessionPrefs.getUsername());

        userNameText.setText(sessionPrefs.getUsername().equals("") ? "-----" : sessionPrefs.getUsername());
        mobileNumberText.setText(sessionPrefs.getPhone().equals("") ? "-----" : sessionPrefs.getPhone());



        // City and country appear only when a country name is saved; for example, country "A" with
        // city "B" shows "A , B", and an empty country shows "-----" even when a city is stored.
        cityCountryText.setText(sessionPrefs.getCountryName().equals("") ? "-----" : sessionPrefs.getCountryName() + " , " + sessionPrefs.getCity());
        addressText.setText(sessionPrefs.getCountryName().equals("") ? "-----" : sessionPrefs.getCountryName() + " , " + sessionPrefs.getCity());

        emailAddressText.setText(sessionPrefs.getEmail().equals("") ? "-----" : sessionPrefs.getEmail());
        emailText.setText(sessionPrefs.getEmail().equals("") ? "-----" : sessionPrefs.getEmail());

        genderText.setText(sessionPrefs.getGender().equals("") ? "-----" : sessionPrefs.getGender());

        // The stored language code "1" shows English, and any other value, including an empty one,
        // shows Arabic.
        languageText.setText(sessionPrefs.pref.getString(sessionPrefs.keyLanguage, "").equals("1") ? context.getResources().getString(R.string.english_language) : context.getResources().getString(R.string.arabic_language));
        Log.d("getGender", sessionPrefs.getGender());

        // Picasso loads the picture only when a URL is saved, and PersonalProfileLoadingListener
        // gets the load outcome; otherwise the view keeps its layout default.
        if(!sessionPrefs.getProfilePic().equalsIgnoreCase(""))
        {

            Picasso.with(context)
                    .load(sessionPrefs.getProfilePic())
                    .into(profileImage, new PersonalProfileLoadingListener(PersonalProfileActivity.this));
        }
        // MyButton takes its listener through the clickListener field rather than
        // setOnClickListener.
        updateProfileButton.clickListener = new PersonalProfileEditClickListener(PersonalProfileActivity.this);
        updatePasswordButton.setOnClickListener(new PasswordEditClickListener(PersonalProfileActivity.this));
        backLayout.setOnClickListener(new PersonalProfileFinishClickListener(PersonalProfileActivity.this));
        profileImageLayout.setOnClickListener(new PersonalProfileEmptyClickListener(PersonalProfileActivity.this));


        // Each action listed in restrictedActions hides its own button, so a list holding both
        // endpoints hides both.
        if (restrictedActions.contains(Endpoint.updateProfile)){
            updateProfileButton.setVisibility(View.GONE);
        }
        if (restrictedActions.contains(Endpoint.changePassword)){
            updatePasswordButton.setVisibility(View.GONE);
        }


        // The fetch runs after the saved values are on screen, so its reply overwrites them.
        loadProfile();
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ImageCompressor picker = imagePicker;
        // Only the first grant result is checked. Any other request code or a denial does nothing.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                (picker.imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        + File.separator + "example-app" + File.separator)).mkdirs();
                // The file name is the current time in milliseconds plus ".jpg", for example
                // 1234.jpg, so each capture gets a new file, and imageUri points at that file.
                picker.imagePath = System.currentTimeMillis() + ".jpg";
                picker.imageUri = Uri.fromFile(new File(picker.imageFile, picker.imagePath));
                // one capture intent per installed camera app, offered next to the gallery picker
                ArrayList<Intent> cameraIntents = new ArrayList<>();
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Each camera app found gets its own explicit intent with the "output" extra set
                // to imageUri, so the camera writes to the prepared file and the chooser lists
                // each app separately.
                for (ResolveInfo info : ((Activity) picker.context).getPackageManager().queryIntentActivities(captureIntent, 0)) {
                    String packageName = info.activityInfo.packageName;
                    Intent cameraIntent = new Intent(captureIntent);
                    cameraIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    cameraIntent.setPackage(packageName);
                    cameraIntent.putExtra("output", picker.imageUri);
                    cameraIntent.putExtra("return-data", true);
                    cameraIntents.add(cameraIntent);
                }
                // The gallery pick is the chooser's main intent; the camera intents are added as
                // extra entries through INITIAL_INTENTS.
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction("android.intent.action.PICK");
                Intent chooserIntent = Intent.createChooser(galleryIntent,
                        ((Activity) picker.context).getResources()
                        .getString(R.string.select_or_take_a_new_picture));
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", cameraIntents.toArray(new Parcelable[0]));
                ((Activity) picker.context).startActivityForResult(chooserIntent, 1);
            } catch (Throwable e) {
                // A failure is only written into a local StringWriter, so the chooser just does
                // not appear and nothing is shown to the user.
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result (code 1) and a return from the update screen (updateProfileRequestCode) are
        // handled by separate checks, so both blocks run on every OK result.
        if (resultCode == RESULT_OK && imagePicker != null) {
            ImageCompressor picker = imagePicker;
            try {
                // The casts assume the picker was built with this activity as its context, as
                // onCreate does.
                Activity activity = (Activity) picker.context;
                if (resultCode == RESULT_OK && requestCode == 1) {
                    // no picked uri means the picture was taken with the camera
                    boolean fromCamera = true;
                    // On API level M and above, a result carrying a data uri counts as a gallery
                    // pick and anything else as a camera shot. Below M, a null intent counts as a
                    // camera shot, an action equal to IMAGE_CAPTURE counts as a camera shot, and
                    // any other action, or none, counts as a gallery pick.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (data != null && data.getData() != null) {
                            fromCamera = false;
                        }
                    } else if (data != null) {
                        String action = data.getAction();
                        if (action != null) {
                            fromCamera = action.equals("android.media.action.IMAGE_CAPTURE");
                        } else {
                            fromCamera = false;
                        }
                    }
                    if (fromCamera) {
                        // A camera shot is read back from the uri saved by the permission handler,
                        // so that handler must have run first in the same activity instance.
                        picker.CompressImageFromUri(picker.imageUri);
                    } else {
                        picker.CompressImageFromUri(data.getData());
                    }
                }
            } catch (Throwable e) {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
            }
        }

        // A return from the edit screen reloads so the shown fields and the saved session values
        // pick up the edits.
        if (requestCode == updateProfileRequestCode && resultCode == RESULT_OK) {
            loadProfile();
        }
    }

    public final void loadProfile() {
        // profileInfo stays null until a reply parses, so code needing it must wait for a
        // successful load.
        profileInfo = null;
        // Fresh lists for each call are filled inside the callback and end up inside the new
        // PersonalProfileInfo.
        final ArrayList<Contact> senderIDsList = new ArrayList<>();
        final ArrayList<Contact> citiesList = new ArrayList<>();
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
        volleyResponse.getRequest(new HashMap<String, String>(), "cpanel/profile", logTag, new VolleyResponse.ResponseCallback() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(String response) {
                try {
                    JSONObject mainObject = new JSONObject(response);

                    // Each field is read with JsonUtil on the "uinfo" object; city and country
                    // names come from their own top-level objects.
                    JSONObject uinfoObject = JsonUtil.getObject(mainObject, "uinfo");
                    String language = JsonUtil.getString(uinfoObject, "language");
                    String defaultSenderId = JsonUtil.getString(uinfoObject, "default_sender");
                    String fullName = JsonUtil.getString(uinfoObject, "full_name");
                    String username = JsonUtil.getString(uinfoObject, "username");
                    String email = JsonUtil.getString(uinfoObject, "email");
                    String phone = JsonUtil.getString(uinfoObject, "phone");
                    String gender = JsonUtil.getString(uinfoObject, "gender");
                    String cityId = JsonUtil.getString(uinfoObject, "city_id");
                    String balance = JsonUtil.getString(uinfoObject, "balance");

                    String city_name = JsonUtil.getString(JsonUtil.getObject(mainObject, "city"), "name");
                    String country_name = JsonUtil.getString(JsonUtil.getObject(mainObject, "country"), "name");
                    String defaultName = "";

                    JSONArray senderIDsArray = JsonUtil.getArray(mainObject, "sender_ids");
                    for (int i = 0; i < senderIDsArray.length(); i++) {
                        JSONObject jsonObject = senderIDsArray.getJSONObject(i);
                        String senderId = JsonUtil.getString(jsonObject, "id");
                        String senderIdName = JsonUtil.getString(jsonObject, "senderid");
                        senderIDsList.add(new Contact(senderId, senderIdName));

                        // Only the entry whose id equals default_sender is stored as the default
                        // and shown. If several match, the last one wins; if none match, the
                        // sender field keeps its previous text and defaultName stays empty.
                        if (senderId.equals(defaultSenderId)) {
                            //get the default sender id
                            //set it to session
                            sessionPrefs.editor.putString(sessionPrefs.keyDefaultSender, senderId);
                            sessionPrefs.editor.commit();
                            senderIdText.setText(senderIdName.equals("") ? "-----" : senderIdName);
                            defaultName = senderIdName;
                        }
                    }

                    // Cities are only collected for the edit screen; none of them is shown here.
                    JSONArray citiesArray = JsonUtil.getArray(mainObject, "cities");
                    for (int i = 0; i < citiesArray.length(); i++) {
                        JSONObject jsonObject = citiesArray.getJSONObject(i);
                        String cityIdApi = JsonUtil.getString(jsonObject, "id");
                        String cityNameApi = JsonUtil.getString(jsonObject, "name");
                        citiesList.add(new Contact(cityIdApi, cityNameApi));
                    }

                    // Unlike onCreate, the reply's city and country are shown even when empty,
                    // giving " , " for two empty names.
                    cityCountryText.setText(country_name + " , " + city_name);
                    addressText.setText(country_name + " , " + city_name);

                    //set data
                    firstNameText.setText(fullName);
                    usernameValueText.setText(username);

                    userNameText.setText(username);
                    mobileNumberText.setText(phone);



                    emailAddressText.setText(email);

                    emailText.setText(email);
                    // "M" shows Male, and any other non-empty code shows Female. An empty gender
                    // leaves the raw saved value that onCreate put on screen.
                    if (!gender.equals("") ) {
                        genderText.setText(gender.equals("M") ? getResources().getString(R.string.Male) : getResources().getString(R.string.Female));
                    }
                    // Each value is committed right after it is put, so the next onCreate shows
                    // these values before its own request returns. Gender and default sender name
                    // are not saved here.
                    sessionPrefs.editor.putString(sessionPrefs.keyFullName, fullName);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyUsername, username);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyPhone, phone);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyEmail, email);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyCity, city_name);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyCountryName, country_name);
                    sessionPrefs.editor.commit();
                    sessionPrefs.editor.putString(sessionPrefs.keyLanguage, language);
                    sessionPrefs.editor.commit();
                    // Uses the same rule as onCreate: code "1" means English and anything else
                    // means Arabic.
                    languageText.setText(language.equals("1") ? getResources().getString(R.string.english_language) : getResources().getString(R.string.arabic_language));

                    //create profile object to pass to edit
                    profileInfo = new PersonalProfileInfo(language, defaultSenderId, fullName, username, email, phone, gender,
                            balance, city_name, cityId, defaultName, senderIDsList, citiesList);

                    //check if it updating to move to activity
                    if (isUpdating) {
                        // When isUpdating is set, a successful load opens the edit screen with the
                        // fresh profileInfo. Its result comes back under updateProfileRequestCode and
                        // triggers another load, which must not open it again.
                        isUpdating = false;
                        updateProfileButton.hideLoading();
                        Intent intent = new Intent(context, UpdateProfileActivity.class);
                        intent.putExtra("personalProfileInfoObject", profileInfo);
                        startActivityForResult(intent, updateProfileRequestCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // The error replaces the profile and its edit button, which would otherwise wait
                // for profileInfo for ever.
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String errorText = JsonUtil.getString(mainObject, "error");
                    // The server's "error" text goes to the empty view with an empty description;
                    // a reply that is not valid JSON is only printed and leaves the screen
                    // unchanged.
                    progressActivity.showEmpty(errorText, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
