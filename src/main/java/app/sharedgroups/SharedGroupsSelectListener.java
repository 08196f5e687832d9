/*
 * Listener for AddSharedGroupDialog results on the shared groups screen; onSuccess shows the given
 * message as a toast through the activity's helper.
 */
package app.sharedgroups;

import app.sharedusers.dialog.AddSharedGroupDialog;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class SharedGroupsSelectListener implements AddSharedGroupDialog.AddSharedGroupListener {
    public final SharedGroupsActivity activity;

    public SharedGroupsSelectListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String message) {
        activity.helper.showToast(message);
    }
}
