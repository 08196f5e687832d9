/*
 * Shows the forgotten password screen: it inflates the layout, sets the title, and gives the back
 * row and the update button listener objects from the forgotpassword package. Both listeners
 * receive this activity, so the email input, progress view and button stay reachable as public
 * fields.
 */
package com.lorlarix.uigtcandnew.launchApp.ChangePassword;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.forgotpassword.ForgetPassCloseListener;
import app.forgotpassword.ForgetPassSubmitListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

public class ForgetPassActivity extends BaseActivity {

    //region ================ Members ===============
    public Context context;
    public ProgressActivity progressView;
    public TextView titleView;
    public LinearLayout backLayout;
    public MyEditText emailInput;
    public MyButton updateButton;
    // keys
    public String TAG = "ForgetPassActivity";
    //endregion


    //region ================ Methods ===============

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation has to happen before init, which looks up views in this layout.
        setContentView(R.layout.activity_forget_pass);
        init();
    }
    //endregion


    //region ================ Init ==================
    private void init() {
        // initialization
        context = this;
        // set view

        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.forgetpass_title));
        backLayout = findViewById(R.id.linearLayoutBack);
        progressView = findViewById(R.id.progressActivity);
        emailInput = findViewById(R.id.editTextEmail);
        updateButton = findViewById(R.id.buttonUpdate);

        // back and submit button listeners
        backLayout.setOnClickListener(new ForgetPassCloseListener(this));
        // The submit handler goes into MyButton's clickListener field rather than through
        // setOnClickListener.
        updateButton.clickListener = new ForgetPassSubmitListener(this);
    }
    //endregion
}
