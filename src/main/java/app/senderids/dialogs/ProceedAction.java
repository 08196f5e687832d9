/*
 * Runs the add dialog's save button in two steps chosen by confirmed. Before confirmation a valid
 * name is sent through SenderAddRequest.addSender with SendConfirmCallback handling the result;
 * after it, the confirmed sender id is posted to cpanel/proceed_sender with the default flag and
 * pay method, with SendSenderCallback handling the reply.
 */
package app.senderids.dialogs;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import app.settings.senders.request.SenderAddRequest;

import java.util.HashMap;

public class ProceedAction implements MyButton.ClickListener {
    private final AddSenderDialog dialog;

    public ProceedAction(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick() {
        final AddSenderDialog parentDialog = this.dialog;
        if(parentDialog.confirmed){
            if(!parentDialog.senderId.equals("")){
                final String senderId = parentDialog.senderId;
                proceedSenderParam(senderId);
            }
        }else{
            if(parentDialog.nameInput.isValid()){
                confirmSenderId();
            }
        }
    }

    private void proceedSenderParam(final String senderId) {
        final AddSenderDialog parentDialog = this.dialog;
        try {
            parentDialog.saveButton.showLoading();
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("sender", senderId);
            // A checked box sends "1", an unchecked one "0".
            params.put("default", parentDialog.makeDefaultBox.isChecked() ? "1" : "0");
            params.put("pay_method", parentDialog.paymentMethod);

            VolleyResponse response = new VolleyResponse(parentDialog.context, null);
            response.postRequest(params, "cpanel/proceed_sender",
                    parentDialog.requestTag, new SendSenderCallback(parentDialog));
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }

    private void confirmSenderId() {
        final AddSenderDialog parentDialog = this.dialog;
        try {
            // The loading state stays until SendConfirmCallback hides it.
            parentDialog.saveButton.showLoading();
            SenderAddRequest request = new SenderAddRequest(parentDialog.context, null, parentDialog.requestTag);
            request.addSender(parentDialog.nameInput.editText.getText().toString(), new SendConfirmCallback(parentDialog));
        } catch (Exception ex) {
            Log.d("Exception", ex.toString());
        }
    }
}
