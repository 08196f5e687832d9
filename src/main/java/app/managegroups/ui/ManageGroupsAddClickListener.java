/*
 * Click handler for the add button of the manage-groups screen: it builds and shows an
 * AddGroupDialog in the activity's context, passing a ManageGroupsNameSaveListener tied to the
 * same activity to receive the name the user saves.
 */
package app.managegroups.ui;

import android.view.View;

import app.group.dialog.AddGroupDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsAddClickListener implements View.OnClickListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsAddClickListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the group dialog with an empty name and a null second argument. Its flag is the
        // inverse of fromValreTor.
        new AddGroupDialog(activity.context, null, !activity.fromValreTor, "", new ManageGroupsNameSaveListener(activity)).show();
    }
}
