/*
 * Lets ManageGroupsActivity be passed as a ManageGroupsAdapter.ManageGroupsListener. It stores
 * only the activity reference and adds no methods of its own.
 */
package app.managegroups.ui;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsActionsListener implements ManageGroupsAdapter.ManageGroupsListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsActionsListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }
}
