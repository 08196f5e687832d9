/*
 * Receives the send request's confirmation data and opens the confirm screen with it. It stops the
 * confirm button's loading state, then passes the formatted schedule date, the result object, the
 * parameter map, the shown sender id and the recipient list as extras. It starts the screen for a
 * result.
 */
package app.sms.send;

import android.content.Intent;
import android.os.Bundle;

import app.sms.points.model.PointDetail;
import app.sms.model.SmsConfirmResult;
import app.sms.sender.request.SendSmsRequest;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SendConfirmOpener implements SendSmsRequest.Callback {

    public final HashMap paramMap;
    public final SendSMSActivity sendActivity;

    @Override
    public void openConfirm(ArrayList<PointDetail> recipients, SmsConfirmResult result) {

        sendActivity.confirmButton.hideLoading();
        String strDate = "";
        // With no scheduled date, strDate stays empty and the date extra is left out, so the
        // confirm screen receives no date.
        if (sendActivity.scheduledDate != null)
            strDate = sendActivity.dateFormat.format(sendActivity.scheduledDate);
        Intent confirmSendIntent = new Intent(sendActivity.context, ConfirmSMSActivity.class);
        if (!strDate.equals(""))
            confirmSendIntent.putExtra("date", strDate);
        confirmSendIntent.putExtra("resultConfirmObject", result);
        confirmSendIntent.putExtra("paramAPI", paramMap);
        confirmSendIntent.putExtra("SenderId", sendActivity.senderIdView.getText().toString());

        Bundle bundle = new Bundle();
        // Recipients go in a separate Bundle as a Serializable list, which requires PointDetail to
        // be serializable.
        bundle.putSerializable("arrayListConfirm", recipients);
        confirmSendIntent.putExtras(bundle);

        // The send screen's result handling must check for request code 129 to receive the confirm
        // screen's result.
        sendActivity.startActivityForResult(confirmSendIntent, 129);
    }

    public SendConfirmOpener(SendSMSActivity sendActivity, HashMap paramMap) {
        this.sendActivity = sendActivity;
        this.paramMap = paramMap;
    }
}
