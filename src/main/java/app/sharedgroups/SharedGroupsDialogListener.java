/*
 * Holds the shared groups activity for SharedGroupsAdapter callbacks; dialog handlers such as
 * DeleteSharingClickListener reach the activity through its activity field.
 */
package app.sharedgroups;

import app.sharedgroups.ui.SharedGroupsAdapter;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class SharedGroupsDialogListener implements SharedGroupsAdapter.SharedGroupsListener {
    public final SharedGroupsActivity activity;

    public SharedGroupsDialogListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }
}
