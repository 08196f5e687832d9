/*
 * Builds the change-password screen by inflating its layout, setting the title and looking up the
 * old, new and confirm password inputs, the submit button, the progress view and the show-password
 * controls. Control then passes to three listener objects, each built with this activity, so they
 * can reach its public fields, including the passwordHidden flag. All view fields must be assigned
 * before those listeners are attached, because a click could otherwise reach a null field.
 */
package com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.common.SessionPrefs;
import app.profile.password.PasswordCloseClickListener;
import app.profile.password.PasswordSubmitListener;
import app.profile.password.PasswordVisibilityToggleListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

public class UpdatePasswordActivity extends BaseActivity {

    public LinearLayout backLayout;
    public LinearLayout showPasswordLayout;

    public TextView titleView;
    public Context context;
    public SessionPrefs userSession;
    public MyEditText oldPasswordInput;
    public MyEditText newPasswordInput;
    public MyEditText confirmPasswordInput;
    public MyButton updatePasswordButton;
    public ProgressActivity progressView;
    public ImageView showPasswordImage;
    public TextView showPasswordText;

    /**
     * Starts as true and is public, so any listener holding this activity can read or change it.
     */
    public boolean passwordHidden = true;

    public String logTag = "UpdatePasswordActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_password);

        // Holds the activity itself, so resource lookups such as the title string resolve against
        // this screen.
        context = UpdatePasswordActivity.this;

        // Created after super.onCreate because SessionPrefs is given this activity as its Context.
        userSession = new SessionPrefs(this);

        // Every findViewById lookup must come after setContentView, or it returns null for these
        // ids.
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.change_my_password));
        backLayout = findViewById(R.id.linearLayoutBack);
        showPasswordLayout = findViewById(R.id.linearLayoutShowPassword);

        oldPasswordInput = findViewById(R.id.editTextOldPass);
        newPasswordInput = findViewById(R.id.editTextPass);
        confirmPasswordInput = findViewById(R.id.editTextRePass);
        updatePasswordButton = findViewById(R.id.buttonUpdatePassword);
        progressView = findViewById(R.id.progressActivity);
        showPasswordImage = findViewById(R.id.imageViewShowPassword);
        showPasswordText = findViewById(R.id.textViewShowPassword);

        // Listeners are attached only after all lookups, so any field they read through the passed
        // activity is already set.
        backLayout.setOnClickListener(new PasswordCloseClickListener(this));
        showPasswordLayout.setOnClickListener(new PasswordVisibilityToggleListener(this));

        // MyButton takes its handler through a public clickListener field, not setOnClickListener,
        // so it is assigned directly.
        updatePasswordButton.clickListener = new PasswordSubmitListener(this);
    }
}
