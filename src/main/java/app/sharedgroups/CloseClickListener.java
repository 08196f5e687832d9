/*
 * Click handler that finishes the shared groups activity passed to its constructor, closing that
 * screen.
 */
package app.sharedgroups;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

public class CloseClickListener implements View.OnClickListener {
    public final SharedGroupsActivity activity;

    public CloseClickListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
