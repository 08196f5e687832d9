/*
 * Replaces the selected groups of SingleNumberFragment with the picker's result and redraws the
 * tags from them.
 */
package app.valretor.multiple.addnumbers;

import java.util.ArrayList;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

public class GroupSelectionResultListener implements ContactPickerSheet.ResultListener {
    public final SingleNumberFragment fragment;

    public GroupSelectionResultListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(ArrayList<Contact> arrayList, boolean isNameGroupCheckBoxChecked) {
        fragment.groups = arrayList;
        // The tag view is rebuilt from scratch, so tags for groups no longer selected disappear.
        fragment.refreshGroupTags();
    }
}
