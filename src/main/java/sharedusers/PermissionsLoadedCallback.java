/*
 * Receives the access permissions picked from a ContactPickerSheet, stores the selection and a
 * filter id on the activity, and updates the header's permission label. A non-empty pick shows the
 * first entry's name in the accent color and uses its id as the filter. An empty pick sets the
 * filter to an empty string and restores the placeholder text in the secondary color.
 */
package sharedusers;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.sharedusers.ui.SharedUsersAdapter;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class PermissionsLoadedCallback implements ContactPickerSheet.ResultListener {

    public final SharedUsersActivity activity;
    public final SharedUsersAdapter.SharedUsersHeaderHolder listener;

    public PermissionsLoadedCallback(SharedUsersActivity activity, SharedUsersAdapter.SharedUsersHeaderHolder listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSelected(ArrayList<Contact> accessPermissions, boolean onlyTextSelected) {
        activity.selectedPermissions = accessPermissions;

        if (accessPermissions.size() > 0) {
            // Only the first entry counts. For example, picking two permissions sets the filter to
            // the first one's id alone.
            activity.accessFilter = accessPermissions.get(0).id;
            listener.permissionText.setText(activity.selectedPermissions.get(0).name);
            listener.permissionText.setTextColor(activity.context.getResources().getColor(R.color.colorAccent));
        } else {
            activity.accessFilter = "";
            ViewUtil.setText(activity.context, R.string.select_permission, listener.permissionText);
            listener.permissionText.setTextColor(activity.context.getResources().getColor(R.color.colorTextSecondary));
        }
    }
}
