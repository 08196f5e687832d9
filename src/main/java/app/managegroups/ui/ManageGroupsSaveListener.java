/*
 * AddGroupDialog callback that reloads the groups through the static loadGroupsFor once a name has
 * been saved.
 */
package app.managegroups.ui;

import android.util.Log;

import app.group.dialog.AddGroupDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsSaveListener implements AddGroupDialog.GroupNameListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsSaveListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupNameSaved(String groupName) {
        // Unlike ManageGroupsNameSaveListener, this one does not set activity.busy before
        // reloading.
        ManageGroupsActivity.loadGroupsFor(activity, true);
        Log.d("groupName : ", groupName);
    }
}
