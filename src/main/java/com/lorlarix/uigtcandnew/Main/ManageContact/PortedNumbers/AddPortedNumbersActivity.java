/*
 * Sets up a form with a network spinner, a number field and add and enquiry buttons, each handed
 * to an outside listener that receives the activity itself. The only startup work is one call
 * through PortedNumbersApi while the progress view shows loading. The NetworkSelectionHandler
 * given to that call receives its result.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.BaseActivity;
import app.ported.numbers.AddPortedClickListener;
import app.ported.numbers.EnquiryClickListener;
import app.ported.numbers.FinishClickListener;
import app.ported.numbers.NetworkSelectionHandler;
import app.ported.numbers.api.PortedNumbersApi;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

public class AddPortedNumbersActivity extends BaseActivity {
    /**
     * Starts empty and is never assigned in this class, so any later value comes from the outside
     * listeners that hold this activity.
     */
    public String selectedNetwork = "";
    public Context activityContext;
    public ProgressActivity progressView;
    public String tag = AddPortedNumbersActivity.class.getSimpleName();

    public LinearLayout backLayout;

    public TextView titleView;

    public MyButton addButton;

    public MyButton enquiryButton;

    public Spinner networkSpinner;

    public MyEditText editTextNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ported_numbers);

        activityContext = this;
        //Button

        addButton = (MyButton) findViewById(R.id.buttonAdd);
        enquiryButton = (MyButton) findViewById(R.id.buttonEnquiry);
        networkSpinner = (Spinner) findViewById(R.id.spinnerNetwork);
        progressView = (ProgressActivity) findViewById(R.id.progressActivity);
        editTextNumber = (MyEditText) findViewById(R.id.editTextNumber);
        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        titleView.setText(activityContext.getResources().getString(R.string.Add_Ported_Numbers));
        backLayout.setOnClickListener(new FinishClickListener(this));
        // Both buttons take their handlers through the custom clickListener field. Each handler
        // gets the whole activity, which gives it the public view fields and the progress view.
        enquiryButton.clickListener = new EnquiryClickListener(this);
        addButton.clickListener = new AddPortedClickListener(this);


        // Loading is switched on before the call and nothing in this class switches it off, so
        // ending it is left to the api or the handler. The views are bound above because the api
        // is built with progressView.
        progressView.showLoading();
        PortedNumbersApi portedNumbersApi = new PortedNumbersApi(activityContext, progressView, tag);
        // Called once at startup with two empty strings, before the user has entered anything.
        portedNumbersApi.addPortedNumber("", "", new NetworkSelectionHandler(this));

    }
}
