/*
 * Holds a ManageGroupsActivity and the GroupOptionsDialog it was made for, typed as that dialog's
 * GroupOptionsListener. It declares no callback methods itself.
 */
package app.managegroups.ui;

import app.group.options.GroupOptionsDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsDialogListener implements GroupOptionsDialog.GroupOptionsListener {
    public final GroupOptionsDialog dialog;
    public final ManageGroupsActivity activity;

    public ManageGroupsDialogListener(ManageGroupsActivity activity, GroupOptionsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

}
