/*
 * Shows the details of one SMS. onCreate reads the SmsSchedule, a scheduled flag and a status
 * string from the intent, then binds every view and card. It posts sms_id, network_id, isported,
 * status and, for scheduled messages, a scheduled flag to "sms/sms_details".
 * SmsDetailsResponseListener receives the activity and so can reach its public views and cards.
 * The progress view shows loading from just before the request is built.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.SMSDetails;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.BaseActivity;
import app.common.GlobalData;
import app.login.Endpoint;
import app.sms.details.BackClickListener;
import app.sms.details.SmsDetailsResponseListener;
import app.sms.client.main.manage.status.model.SmsSchedule;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SMSDetailsActivity extends BaseActivity {
    public Context context;
    public LinearLayout backLayout;
    public TextView titleView;
    public ProgressActivity progressView;
    public TextView senderIdView,numberMessagesView,contentView,scheduledTimeView,totalNumbersView,numbersView,
            networkView,addedOnView,numberListView,pointsView,successSendToView,failedSendToView,portedView;

    public CardView successCard,failedCard,cardViewPorted;
    public String tag=SMSDetailsActivity.class.getSimpleName();
    public SmsSchedule smsItem;
    public String statusSms="";
    public boolean scheduled=false;
    public ArrayList<Endpoint> options= new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsdetails);
        context=this;
        options= GlobalData.hiddenFeatures;
        // Read from the key "resultConfirmObject" as an SmsSchedule. If the extra is missing,
        // smsItem is null and the smsItem.smsId read below throws inside the try, where it is only
        // logged.
        smsItem = (SmsSchedule) getIntent().getSerializableExtra("resultConfirmObject");
        // Defaults to false, so the "scheduled" parameter is left out unless the caller sets it.
        scheduled=getIntent().getBooleanExtra("isScheduled",false);
        // Null when the extra is absent; it is then put into the request map as null.
        statusSms=getIntent().getStringExtra("statusSMS");
        backLayout=(LinearLayout)findViewById(R.id.linearLayoutBack);
        titleView=(TextView)findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.SMS_Details));
        progressView=(ProgressActivity)findViewById(R.id.progressActivity);
        senderIdView=(TextView)findViewById(R.id.textViewSenderId);
        numberMessagesView=(TextView)findViewById(R.id.textViewNumberMessages);
        contentView=(TextView)findViewById(R.id.textViewSMSContent);
        totalNumbersView=(TextView)findViewById(R.id.textViewTotalNumbers);
        numbersView=(TextView)findViewById(R.id.textViewNumbers);
        networkView=(TextView)findViewById(R.id.textViewListNetWork);
        numberListView=(TextView)findViewById(R.id.textViewListNumbers);
        pointsView=(TextView)findViewById(R.id.textViewListPoints);
        addedOnView=(TextView)findViewById(R.id.textViewAddedOn);
        scheduledTimeView=(TextView)findViewById(R.id.textViewScheduledTime);
        successSendToView=(TextView)findViewById(R.id.textViewSuccessSendTo);
        failedSendToView=(TextView)findViewById(R.id.textViewFailedSendTo);
        portedView=(TextView)findViewById(R.id.textViewPorted);
        cardViewPorted=(CardView)findViewById(R.id.cardViewPorted);
        successCard=(CardView)findViewById(R.id.cardViewSuccess);
        failedCard=(CardView)findViewById(R.id.cardViewFailed);

        backLayout.setOnClickListener(new BackClickListener(this));
        try{
            progressView.showLoading();
            HashMap<String, String>hashMap =new HashMap<>();
            hashMap.put("sms_id",smsItem.smsId);
            hashMap.put("network_id",smsItem.networkId);
            hashMap.put("isported",smsItem.isPorted);
            hashMap.put("status", statusSms);
            // Non-scheduled messages omit the "scheduled" key entirely rather than sending "0".
            if(scheduled) {
                hashMap.put("scheduled", "1");
            }
            VolleyResponse volleyResponse = new VolleyResponse(context,progressView);
            volleyResponse.postRequest(hashMap,"sms/sms_details",tag,new SmsDetailsResponseListener(this));
        }catch (Exception e){
            Log.d("Exception",e.toString());
        }
    }
}
