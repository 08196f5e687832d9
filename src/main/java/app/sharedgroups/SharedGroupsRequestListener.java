/*
 * Carries the shared groups activity as the ShareListener that DeleteSharingClickListener wraps in
 * a ShareSaveResponse for the delete request.
 */
package app.sharedgroups;

import app.sharedusers.net.ShareRequestContext;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class SharedGroupsRequestListener implements ShareRequestContext.ShareListener {
    public final SharedGroupsActivity activity;

    public SharedGroupsRequestListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }
}
