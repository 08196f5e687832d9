/*
 * Receives the groups fetch result for AddNumbersActivity. On success it stores the groups on the
 * activity, then builds the pager and the tabs in that order. On error it shows an empty state
 * carrying the message.
 */
package app.valretor.multiple.addnumbers;

import app.contacts.picker.Contact;
import app.numbers.api.GroupsRequest;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;

import java.util.ArrayList;

public class AddNumbersContactCallback implements GroupsRequest.GroupsCallback {

    public final AddNumbersActivity activity;

    public AddNumbersContactCallback(AddNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(ArrayList<Contact> contactGroups) {
        activity.progressView.showContent();
        // groupList is assigned before the pager and tabs are built.
        activity.groupList = contactGroups;
        activity.setupPager(activity.viewPager, activity.openMultipleTab);
        activity.setupTabs();
    }

    @Override
    public void onError(String message) {
        // Content is shown first, then replaced by the empty state with the error message and an
        // empty second text.
        activity.progressView.showContent();
        activity.progressView.showEmpty(message, "");
    }
}
