/*
 * Receives the contact picker result for choosing a permission. It stores the whole list in
 * activity.groupSelections and updates the header's permission label to match.
 */
package app.sharedgroups;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.sharedgroups.ui.SharedGroupsAdapter;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class PermissionsLoadListener implements ContactPickerSheet.ResultListener {
    public final SharedGroupsAdapter.HeaderHolder holder;
    public final SharedGroupsActivity activity;

    public PermissionsLoadListener(SharedGroupsActivity activity, SharedGroupsAdapter.HeaderHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onSelected(ArrayList<Contact> group, boolean checked) {
        activity.groupSelections = group;
        // Only the first selected entry counts: its id becomes activity.access and its name
        // becomes the label text, shown in the accent color.
        if (group.size() > 0) {
            activity.access = group.get(0).id;
            holder.permissionText.setText(activity.groupSelections.get(0).name);
            holder.permissionText.setTextColor(activity.context.getResources().getColor(R.color.colorAccent));
        } else {
            // An empty selection resets access to an empty string and restores the placeholder
            // text in the secondary text color.
            activity.access = "";
            ViewUtil.setText(activity.context, R.string.select_permission, holder.permissionText);
            holder.permissionText.setTextColor(activity.context.getResources().getColor(R.color.colorTextSecondary));
        }
    }
}
