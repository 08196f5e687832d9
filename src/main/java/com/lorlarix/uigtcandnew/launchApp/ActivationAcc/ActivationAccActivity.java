/*
 * Shows the account activation screen. init reads the user id, phone number and password from the
 * launching intent's extras, sets the title and a message naming that number, then attaches
 * listener objects from the activation package to the resend row, home button, back row and
 * activate button. Each listener is built with this whole activity rather than single views, so
 * views, session and the temp values are kept as public fields. onCreate must inflate the layout
 * before init runs, because every findViewById lookup depends on it.
 */
package com.lorlarix.uigtcandnew.launchApp.ActivationAcc;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.common.SessionPrefs;
import app.activation.ActivateButtonListener;
import app.activation.ActivationCloseListener;
import app.activation.ActivationHomeListener;
import app.activation.ResendCodeListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.UnderlineTextView;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivationAccActivity extends BaseActivity {

    //region ================ Members ===============
    public Context context;
    public ProgressActivity progressView;
    public TextView titleView;
    public LinearLayout backLayout;
    public SessionPrefs session;
    public MyButton activateButton;
    public MyEditText codeInput;
    public UnderlineTextView resendText;
    public Button homeButton;
    public TextView activationCodeText;
    public AVLoadingIndicatorView resendLoading;
    public LinearLayout resendLayout;
    // keys
    public String TAG = "ActivationAccActivity";
    public String loginScreen = "Login";
    // temp
    public String userId = "";
    public String phoneNumber = "";
    public String password = "";
    //endregion


    //region ================ Methods ===============
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init; without the inflated layout every findViewById below returns
        // null.
        setContentView(R.layout.activity_activation_acc);
        init();
    }
    //endregion


    //region ================ Init ==================
    private void init() {
        // initialization
        context = this;
        session = new SessionPrefs(this);
        // get extra
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras at all, so the check guards all
        // three reads.
        if (extras != null) {
            if (extras.containsKey("user_id"))
                userId = extras.getString("user_id");
            if (extras.containsKey("phone_number"))
                phoneNumber = extras.getString("phone_number");
            if (extras.containsKey("password"))
                password = extras.getString("password");
        }
        // set view
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.activation_account));
        backLayout = findViewById(R.id.linearLayoutBack);
        activateButton = findViewById(R.id.buttonActivateAccount);
        homeButton = findViewById(R.id.buttonHomePage);
        codeInput = findViewById(R.id.editTextActivateCode);
        progressView = findViewById(R.id.progressActivity);
        resendText = findViewById(R.id.textViewResend);
        activationCodeText = findViewById(R.id.textViewActivationCode);
        resendLoading = findViewById(R.id.loadingResend);
        resendLayout = findViewById(R.id.linearLaterResend);


        // set text
        activationCodeText.setText(context.getResources().getString(R.string.Activation_Code_was_sent_to_this_number, phoneNumber));

        // set Listeners
        resendLayout.setOnClickListener(new ResendCodeListener(this));
        homeButton.setOnClickListener(new ActivationHomeListener(this));
        backLayout.setOnClickListener(new ActivationCloseListener(this));
        // MyButton takes its listener through its own clickListener field instead of
        // setOnClickListener.
        activateButton.clickListener = new ActivateButtonListener(this);
    }
    //endregion

}
