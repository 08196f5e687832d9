/*
 * Click handler for the group field that passes the activity it was built with to the activity's
 * static showGroupPicker.
 */
package app.contacts.movegroups;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;

public class ShowGroupsClickListener implements View.OnClickListener {

    public final MoveGroupsActivity activity;

    public ShowGroupsClickListener(MoveGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MoveGroupsActivity.showGroupPicker(activity);
    }
}
