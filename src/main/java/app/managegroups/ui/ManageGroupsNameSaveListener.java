/*
 * Callback for AddGroupDialog that reloads the group list once a group name has been saved.
 */
package app.managegroups.ui;

import android.util.Log;

import app.group.dialog.AddGroupDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsNameSaveListener implements AddGroupDialog.GroupNameListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsNameSaveListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupNameSaved(String groupName) {
        // The busy flag is set before loadGroups runs, so the reload starts with busy already
        // true.
        activity.busy = true;
        activity.loadGroups(true);
        // The saved name is only logged; the reload fetches the list again rather than inserting
        // this name.
        Log.d("groupName : ", groupName);
    }
}
