/*
 * Shows the sender chosen in the picker on the send screen, or resets the field when nothing was
 * picked.
 */
package app.sms.send;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SenderSelectionListener implements ContactPickerSheet.ResultListener{

    public final SendSMSActivity sendActivity;

    public SenderSelectionListener(SendSMSActivity sendActivity) {
        this.sendActivity = sendActivity;
    }

    @Override
    public void onSelected(ArrayList<Contact> senderIDs, boolean isAll) {
        if (senderIDs.size() > 0) {
            // Keeps the whole list, but only the first sender's name is shown, in the accent
            // colour.
            sendActivity.selectedSenders = senderIDs;
            sendActivity.senderIdView.setText(senderIDs.get(0).name);
            ViewUtil.setTextColor(sendActivity.context, R.color.colorAccent, sendActivity.senderIdView);
        } else {
            // For an empty selection the hint text and hint colour return, and selectedSenders
            // becomes a new empty list, not the one passed in.
            ViewUtil.setText(sendActivity.context, R.string.send_hint_add_from, sendActivity.senderIdView);
            ViewUtil.setTextColor(sendActivity.context, R.color.color_textView_Hint, sendActivity.senderIdView);
            sendActivity.selectedSenders = new ArrayList<>();
        }
    }
}
