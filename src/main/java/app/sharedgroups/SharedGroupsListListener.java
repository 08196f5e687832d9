/*
 * Receives the contact picker result for choosing a group. It stores the list in
 * activity.userSelections and updates the header's group label.
 */
package app.sharedgroups;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.sharedgroups.ui.SharedGroupsAdapter;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SharedGroupsListListener implements ContactPickerSheet.ResultListener {
    public final SharedGroupsAdapter.HeaderHolder holder;
    public final SharedGroupsActivity activity;

    public SharedGroupsListListener(SharedGroupsActivity activity, SharedGroupsAdapter.HeaderHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onSelected(ArrayList<Contact> contact, boolean checked) {
        activity.userSelections = contact;
        // Only the first entry is used: its id becomes activity.groupId and its name is shown in
        // the accent color.
        if (contact.size() > 0) {
            activity.groupId = contact.get(0).id;

            holder.groupText.setText(activity.userSelections.get(0).name);
            holder.groupText.setTextColor(activity.context.getResources().getColor(R.color.colorAccent));
        } else {
            // With nothing chosen, groupId is reset to an empty string and the label goes back to
            // the group title text in the hint color.
            activity.groupId = "";

            ViewUtil.setText(activity.context, R.string.Group_title, holder.groupText);
            holder.groupText.setTextColor(activity.context.getResources().getColor(R.color.color_textView_Hint));
        }
    }
}
