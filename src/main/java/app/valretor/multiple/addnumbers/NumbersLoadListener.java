/*
 * Stores the fetched groups in SingleNumberFragment.contacts, which feeds its group picker, and
 * copies the same list to MultipleNumberFragment.instance; on failure it shows the error in the
 * progress view.
 */
package app.valretor.multiple.addnumbers;

import java.util.ArrayList;

import app.contacts.picker.Contact;
import app.numbers.api.GroupsRequest;

public class NumbersLoadListener implements GroupsRequest.GroupsCallback {
    public final SingleNumberFragment fragment;

    public NumbersLoadListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupsLoaded(ArrayList<Contact> contacts) {
        fragment.progressView.showContent();
        fragment.contacts = contacts;
        // Requires MultipleNumberFragment.instance to be set; both fragments then share one list
        // object.
        MultipleNumberFragment.instance.selectedContacts = contacts;
    }

    @Override
    public void onError(String message) {
        fragment.progressView.showContent();
        fragment.progressView.showEmpty(message, "");
    }
}
