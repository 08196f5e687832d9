/*
 * Shows one sub-user's profile. onCreate finds every text view, reads the sub-user id from the
 * intent and wires the close and back controls. It then asks ProfileFetcher for the profile,
 * passing a SubUserProfileBinder built on this activity.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import subusers.profile.BackButtonListener;
import subusers.profile.CloseButtonListener;
import subusers.profile.SubUserProfileBinder;
import subusers.profile.data.ProfileFetcher;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

public class SubUserProfileActivity extends BaseActivity {
    public String tag = "SubUserProfileActivity";

    public ProgressActivity progressView;
    public LinearLayout backLayout;
    public Button dismissButton;
    public TextView titleView;
    /**
     * Each of these is assigned in onCreate before the fetch starts, so all are set by the time
     * the binder built on this activity is created.
     */
    public TextView userNameView, emailView, balanceView, canTransferBalanceView, statusView, dateCreatedView, lastLoginView, genderView, mobileView, fullNameView, placeView, userCodeView, dateOfBirthView;
    public Context context;
    public String subUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_user_profile);

        context = SubUserProfileActivity.this;

        lastLoginView = findViewById(R.id.textViewLastLogin);
        statusView = findViewById(R.id.textViewStatus);
        dateCreatedView = findViewById(R.id.textViewDateCreated);
        canTransferBalanceView = findViewById(R.id.textViewCanTransferBalance);
        balanceView = findViewById(R.id.textViewBalance);
        placeView = findViewById(R.id.textViewPlace);
        genderView = findViewById(R.id.textViewGender);
        userNameView = findViewById(R.id.textViewUserName);
        emailView = findViewById(R.id.textViewEmailId);
        mobileView = findViewById(R.id.textViewMobile);
        fullNameView = findViewById(R.id.textViewFullName);
        userCodeView = findViewById(R.id.textViewUserCode);
        dateOfBirthView = findViewById(R.id.textViewDateOfBirth);
        progressView = findViewById(R.id.progressActivity);
        dismissButton = findViewById(R.id.buttonDismiss);
        backLayout = findViewById(R.id.linearLayoutBack);
        titleView = findViewById(R.id.textViewTitle);

        titleView.setText(context.getResources().getString(R.string.SubUserProfile));

        Bundle extras = getIntent().getExtras();
        // Without a sub_user_id extra the id stays empty, and the fetch below still runs with that
        // empty id.
        subUserId = "";
        if (extras != null && extras.containsKey("sub_user_id")) {
            subUserId = extras.getString("sub_user_id");
        }

        dismissButton.setOnClickListener(new CloseButtonListener(this));
        backLayout.setOnClickListener(new BackButtonListener(this));

        try {
            // Loading is shown first. The same progress view also goes to the fetcher together
            // with the tag.
            progressView.showLoading();
            ProfileFetcher helper = new ProfileFetcher(context, progressView, tag);
            helper.fetchProfile(subUserId, new SubUserProfileBinder(this));
        } catch (Exception e) {
            // A thrown exception is only logged and leaves the loading state on screen.
            Log.d("Exception", e.toString());
        }
    }
}
