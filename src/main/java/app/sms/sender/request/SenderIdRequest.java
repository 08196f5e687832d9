/*
 * Holds the inputs and output lists of a sender-id lookup: context, progress view, text and
 * session preferences, plus the sender ids, groups and preselected ids that SenderIdListener
 * appends to.
 */
package app.sms.sender.request;

import android.content.Context;

import app.common.SessionPrefs;
import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SenderIdRequest {


    public Context context;
    public ProgressActivity progressActivity;
    public String  text = "";
    public SessionPrefs preferences;
    public ArrayList<Contact> senderIds = new ArrayList<>();
    public ArrayList<Contact> groups = new ArrayList<>();
    public ArrayList<Contact> selectedSenderIds = new ArrayList<>();

    public interface Callback {

    }

    public SenderIdRequest(Context context, ProgressActivity progressActivity, String  text) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.text = text;
        // The preferences are built here so the listener can read the stored default sender id.
        this.preferences = new SessionPrefs(context);
    }


}
