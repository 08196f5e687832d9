/*
 * Click handler that closes ManageGroupsActivity, returning to whatever screen started it.
 */
package app.managegroups.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsCloseListener implements View.OnClickListener {
    public final ManageGroupsActivity activity;

    public ManageGroupsCloseListener(ManageGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() ends only this activity; the rest of the task stays as it is.
        activity.finish();
    }
}
