/*
 * Receives the group list fetched for MultipleNumberFragment and hands the same list to
 * SingleNumberFragment, so both fragments hold one list object; on failure it shows the error in
 * the progress view.
 */
package app.valretor.multiple.addnumbers;

import java.util.ArrayList;

import app.contacts.picker.Contact;
import app.numbers.api.GroupsRequest;

public class ContactListUpdateListener implements GroupsRequest.GroupsCallback {
    public final MultipleNumberFragment fragment;

    public ContactListUpdateListener(MultipleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupsLoaded(ArrayList<Contact> contacts) {
        fragment.progressView.showContent();
        fragment.selectedContacts = contacts;
        // Needs SingleNumberFragment.instance, which is set only in that fragment's onStart().
        SingleNumberFragment.instance.contacts = contacts;
    }

    @Override
    public void onError(String message) {
        fragment.progressView.showContent();
        fragment.progressView.showEmpty(message, "");
    }
}
