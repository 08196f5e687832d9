/*
 * Reload button that cancels requests pending under the activity's tag, then fetches the shared
 * groups again with loadSharedGroups(true).
 */
package app.sharedgroups;

import android.view.View;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final SharedGroupsActivity activity;

    public ReloadClickListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancelling comes first, so earlier requests under the same tag are dropped before the
        // new load starts.
        AppController.getInstance().cancelPendingRequests(activity.tag);
        //------------load Shared Groups-----------------------
        activity.loadSharedGroups(true);
    }
}
