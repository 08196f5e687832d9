/*
 * Rebuilds the recipient field of the send screen from a picker result. Each chosen contact
 * becomes a tag built with the activity's number rules, and those with an id are counted into one
 * summary tag. It also records whether the picker reported every contact as chosen.
 */
package app.sms.send;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.sms.model.NumberRules;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class RecipientSelectionListener implements ContactPickerSheet.ResultListener {

    public final SendSMSActivity sendActivity;

    public RecipientSelectionListener(SendSMSActivity sendActivity) {
        this.sendActivity = sendActivity;
    }

    @Override
    public void onSelected(ArrayList<Contact> contacts, boolean isAll) {
        // Recipient tags are rebuilt from scratch on every pick. numberRules must be set before
        // this runs.
        sendActivity.showAllContacts = isAll;
        sendActivity.toNumbersTag.clearTags();
        sendActivity.toNumbersTag.inputView.setHint(R.string.send_hint_add_to);
        sendActivity.selectedContacts = new ArrayList<Contact>();
        int numOfRecipients = 0;
        for (int i = 0; i < contacts.size(); i++) {
            String phoneNumber = contacts.get(i).number;
            String ID = contacts.get(i).id;
            String name = contacts.get(i).name;
            NumberRules rules = sendActivity.numberRules;
            // The last argument is true only for entries whose id is empty.
            SendSMSActivity.addContactTag(sendActivity, phoneNumber, ID, name, rules.phoneCode,
                    rules.numberLength, rules.netPrefixes, ID.equals(""));
            if (!ID.equals("")) {
                numOfRecipients++;
            }
        }
        // Example: three entries, two with ids, add a tag reading "2 " plus the Contact string;
        // with none, no summary tag is added.
        if (numOfRecipients != 0)
            sendActivity.toNumbersTag.addTag(numOfRecipients + " " +
                    sendActivity.context.getResources().getString(R.string.Contact));
    }
}
