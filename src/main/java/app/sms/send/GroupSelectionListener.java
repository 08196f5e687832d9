/*
 * Applies the groups chosen in the picker sheet to the send screen: it replaces the group tags
 * with the chosen names and keeps the chosen Contact objects as selectedGroups.
 */
package app.sms.send;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class GroupSelectionListener implements ContactPickerSheet.ResultListener{

    public final SendSMSActivity sendActivity;

    public GroupSelectionListener(SendSMSActivity sendActivity) {
        this.sendActivity = sendActivity;
    }

    @Override
    public void onSelected(ArrayList<Contact> contacts, boolean isAll) {
        sendActivity.groupTag.clearTags();
        sendActivity.groupTag.inputView.setHint(R.string.send_hint_add_group);
        // The tag input is made non-editable, non-focusable and non-clickable, so group tags
        // cannot be typed in.
        sendActivity.groupTag.inputView.setEnabled(false);
        sendActivity.groupTag.inputView.setFocusable(false);
        sendActivity.groupTag.inputView.setClickable(false);
        sendActivity.selectedGroups = contacts;
        ArrayList<String> groups = new ArrayList<>();
        // An empty selection leaves the tag list empty, since the old tags were cleared first.
        for (int i = 0; i < contacts.size(); i++) {
            groups.add(contacts.get(i).name);
        }
        sendActivity.groupTag.setTagList(groups);
    }
}
