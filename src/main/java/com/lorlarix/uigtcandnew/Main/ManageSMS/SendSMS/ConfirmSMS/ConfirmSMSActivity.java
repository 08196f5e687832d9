/*
 * Shows a confirmation screen for an SMS about to be sent. onCreate reads the recipient list,
 * request parameters, sender id, a summary object and an optional schedule date from the launching
 * intent, then fills the text views and the number list. It hands the activity itself to four
 * listener objects for the back, cancel, send and schedule clicks. Because those listeners hold
 * the activity, the public fields that onCreate sets, such as apiParams, hasDate and
 * scheduledDate, are state they can reach afterwards.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseActivity;
import app.sms.confirm.ConfirmCancelListener;
import app.sms.confirm.ConfirmDismissListener;
import app.sms.confirm.ConfirmScheduleClickListener;
import app.sms.confirm.ConfirmSendClickListener;
import app.sms.points.adapter.NumberPointAdapter;
import app.sms.model.SmsConfirmResult;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ConfirmSMSActivity extends BaseActivity {
    public Context context;
    public LinearLayout backLayout;
    public TextView titleView;
    public RecyclerView listView;
    public ProgressActivity progressView;
    public TextView bodyView, sendingTimeView, senderIdView, pointsView, totalNumbersView, charactersView, messagesView;
    public Button backButton;
    public MyButton proceedButton;
    public String tag=ConfirmSMSActivity.class.getSimpleName();
    public LinearLayout dateLayout;
    /**
     * Stays false, and scheduledDate stays null, unless the intent carries a "date" string that
     * dateFormat can parse.
     */
    public boolean hasDate=false;
    public Date scheduledDate=null;
    public HashMap<String, String> apiParams;
    /**
     * One pattern both parses the incoming "date" extra and formats it back for display, to minute
     * precision on a 24-hour clock; Locale.US keeps the digits and parsing independent of the
     * device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    public String senderId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_sms);
        context=this;
        // getExtras() is dereferenced directly, so the activity must be started with extras. The
        // raw list goes unchanged to the adapter below.
        ArrayList items = (ArrayList) getIntent().getExtras().getSerializable("arrayListConfirm");
        apiParams = (HashMap<String, String>) getIntent().getSerializableExtra("paramAPI");
        // A missing "SenderId" extra becomes the empty string, so senderId is never null after
        // this step.
        senderId = getIntent().getStringExtra("SenderId");
        if(senderId==null)
            senderId = "";
        backLayout=(LinearLayout)findViewById(R.id.linearLayoutBack);
        titleView=(TextView)findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.Confirm_SMS));
        listView=(RecyclerView)findViewById(R.id.recyclerView);
        progressView=(ProgressActivity)findViewById(R.id.progressActivity);
        bodyView=(TextView)findViewById(R.id.textViewBody);
        sendingTimeView=(TextView)findViewById(R.id.textViewSendingTime);
        senderIdView=(TextView)findViewById(R.id.textViewSenderId);
        pointsView=(TextView)findViewById(R.id.textViewPointsNeeded);
        totalNumbersView=(TextView)findViewById(R.id.textViewTotalNumbers);
        charactersView=(TextView)findViewById(R.id.textViewCharacters);
        messagesView=(TextView)findViewById(R.id.textViewMessages);
        backButton=(Button)findViewById(R.id.buttonBack);
        proceedButton=(MyButton)findViewById(R.id.buttonProceed);
        dateLayout=(LinearLayout)findViewById(R.id.linearLayoutDate);

        backLayout.setOnClickListener(new ConfirmDismissListener(this));
        backButton.setOnClickListener(new ConfirmCancelListener(this));
        // MyButton takes its listener through a public field rather than setOnClickListener.
        proceedButton.clickListener = new ConfirmSendClickListener(this);
        dateLayout.setOnClickListener(new ConfirmScheduleClickListener(this));

        SmsConfirmResult confirmObject = (SmsConfirmResult) getIntent().getSerializableExtra("resultConfirmObject");
        bodyView.setText(confirmObject.body);
        // The sender id from confirmObject is always overwritten on the next lines, because
        // senderId is non-null here. When the intent had no "SenderId", the view shows an empty
        // string.
        senderIdView.setText(confirmObject.senderId);
        if (senderId != null) {
            senderIdView.setText(senderId);
        }
        pointsView.setText(confirmObject.pointsNeeded);
        totalNumbersView.setText(confirmObject.totalNumbers);
        charactersView.setText(confirmObject.characters);
        messagesView.setText(confirmObject.messages);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("date")) {
                String str_date = bundle.getString("date");

                try {
                    // Parse String into  Date
                    scheduledDate = dateFormat.parse(str_date);
                    // hasDate is set only after a successful parse. A malformed string leaves the
                    // screen unscheduled and the sending-time view untouched, with the error only
                    // printed.
                    hasDate=true;
                    // The shown text is re-formatted with the same pattern, so it is whatever the
                    // parsed Date renders as, not the raw extra.
                    String dateString = dateFormat.format(scheduledDate);
                    sendingTimeView.setText(dateString);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        listView.setLayoutManager(new LinearLayoutManager(context));
        NumberPointAdapter listAdapter= new NumberPointAdapter(context,items,R.layout.activity_confirm_sms_row);
        // Turning nested scrolling off makes the list move with its enclosing scrolling layout
        // instead of flinging on its own.
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(listAdapter);

    }

}
