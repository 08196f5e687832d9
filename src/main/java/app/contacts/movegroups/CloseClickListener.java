/*
 * Click handler that closes the move-groups screen by finishing the activity it was given, with no
 * other cleanup or result.
 */
package app.contacts.movegroups;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;

public class CloseClickListener implements View.OnClickListener {

    public final MoveGroupsActivity activity;

    public CloseClickListener(MoveGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
