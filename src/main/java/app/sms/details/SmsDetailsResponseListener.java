/*
 * Fills the SMS details screen from the server's reply. On success it switches the progress view
 * to content, reads each field from the JSON object through JsonUtil.getString, writes them into
 * the activity's text views, and hides cards whose data is empty or which the hidden options
 * exclude. On failure it reads the "error" field and shows it as the progress view's empty state.
 * It writes the activity's public views directly, so they must be bound before any reply arrives.
 */
package app.sms.details;

import android.view.View;

import app.util.JsonUtil;

import app.login.Endpoint;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.SMSDetails.SMSDetailsActivity;
import com.lorlarix.uigtcandnew.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsDetailsResponseListener implements VolleyResponse.ResponseCallback {
    public final SMSDetailsActivity activity;

    public SmsDetailsResponseListener(SMSDetailsActivity activity) {
        this.activity = activity;
    }

    //Response for Success
    @Override
    public void onSuccess(String response) {
        try {
            // Content is shown before parsing, so malformed JSON leaves the content view visible
            // with whatever the views already held.
            activity.progressView.showContent();
            JSONObject responseObj = new JSONObject(response);
            String content = JsonUtil.getString(responseObj, "content");
            String dateAdded = JsonUtil
                    .getString(responseObj, "date_added");
            String sendTime = JsonUtil
                    .getString(responseObj, "send_time");
            String numbers = JsonUtil
                    .getString(responseObj, "numbers");
            String hisIds = JsonUtil
                    .getString(responseObj, "his_ids");
            String totalNumbers = JsonUtil
                    .getString(responseObj, "total_numbers");
            String senderId = JsonUtil
                    .getString(responseObj, "sender_name");
            String networkname = JsonUtil
                    .getString(responseObj, "network_name");
            // The "multiplier" field is what the number-list view shows.
            String noNumbersList = JsonUtil
                    .getString(responseObj, "multiplier");
            String points = JsonUtil
                    .getString(responseObj, "points");
            String succnumbers = JsonUtil
                    .getString(responseObj, "succnumbers");
            String failednumbers = JsonUtil
                    .getString(responseObj, "failednumbers");
            String smsCount = JsonUtil.getString(responseObj, "sms_count");
            String isPortedSend = JsonUtil.getString(responseObj, "is_ported_send");

            // The ported card stays visible only for "1", which also gets the localized yes text;
            // "0" hides it, and "" hides it through both checks.
            if (isPortedSend.equals("")) {
                activity.cardViewPorted.setVisibility(View.GONE);
            }
            if (isPortedSend.equals("1")) {
                activity.portedView.setText(activity.context.getResources().getString(R.string.yes));
            } else {
                activity.cardViewPorted.setVisibility(View.GONE);
            }

            //set data to views
            activity.senderIdView.setText(senderId);
            activity.numberMessagesView.setText(smsCount);
            activity.contentView.setText(content);
            activity.totalNumbersView.setText(totalNumbers);
            activity.numbersView.setText(numbers);
            activity.networkView.setText(networkname);
            activity.numberListView.setText(noNumbersList);
            activity.pointsView.setText(points);
            activity.addedOnView.setText(dateAdded);
            activity.scheduledTimeView.setText(sendTime);
            activity.successSendToView.setText(succnumbers);
            activity.failedSendToView.setText(failednumbers);

            // An empty success list hides its card; the failed list is treated the same way below.
            if (succnumbers.equals("")) {
                activity.successCard.setVisibility(View.GONE);
            }

            if (failednumbers.equals("")) {
                activity.failedCard.setVisibility(View.GONE);
            }

            // The failed card is also hidden whenever the activity's options contain
            // rejectedNumbers, even if failed numbers came back.
            if (activity.options.contains(Endpoint.rejectedNumbers)) {
                activity.failedCard.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Response for Failure
    @Override
    public void onFailure(String response) {
        try {
            // If the failure body is not JSON, nothing is shown and the progress view keeps its
            // current state; otherwise content is shown and then replaced by the empty state with
            // the error text and an empty second argument.
            JSONObject jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            activity.progressView.showContent();
            activity.progressView.showEmpty(error, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
