/*
 * Receives the sender ids picked in a ContactPickerSheet and stores them on UpdateProfileActivity.
 * The first picked contact's id and name become the selection and fill the default-sender label in
 * the accent colour. An empty result clears the id and name to empty strings, restores the hint
 * text and colour, and empties senderIdOptions. UpdateProfileSubmitListener later sends
 * selectedSenderId as sender_id.
 */
package app.profile.update;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

//selecting the sender id from a list of sender ids
public class SenderIdListener implements ContactPickerSheet.ResultListener {

    public final UpdateProfileActivity activity;

    public SenderIdListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // called with the selected sender ids
    @Override
    public void onSelected(ArrayList<Contact> result, boolean done) {
        // Any picks after the first are kept in senderIdOptions but play no part in the selection,
        // and the done flag is ignored.
        if (result.size() > 0) {
            activity.senderIdOptions = result;
            activity.selectedSenderId = result.get(0).id;
            activity.selectedSenderName = activity.senderIdOptions.get(0).name;
            activity.defaultSenderIdText.setText(activity.senderIdOptions.get(0).name);
            ViewUtil.setTextColor(activity.context, R.color.colorAccent, activity.defaultSenderIdText);
        } else {
            activity.selectedSenderId = "";
            activity.selectedSenderName = "";
            ViewUtil.setText(activity.context, R.string.Please_select_SenderID, activity.defaultSenderIdText);
            ViewUtil.setTextColor(activity.context, R.color.color_textView_Hint, activity.defaultSenderIdText);
            activity.senderIdOptions = new ArrayList<>();
        }
    }
}
