/*
 * On click, opens the add-sub-user dialog for the stored activity through the activity's static
 * helper method.
 */
package app.subusers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class SubUsersActionListener implements View.OnClickListener {

    public final SubUsersActivity activity;

    public SubUsersActionListener(SubUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SubUsersActivity.showAddSubUserDialog(activity);
    }
}
