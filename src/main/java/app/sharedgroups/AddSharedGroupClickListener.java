/*
 * Handles the add-sharing button. When the activity's userItems list is empty, it shows a message
 * saying there is no group to share. Otherwise it opens the shared group dialog with no existing
 * SharedUser.
 */
package app.sharedgroups;

import android.view.View;

import app.sharedusers.model.SharedUser;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.R;

public class AddSharedGroupClickListener implements View.OnClickListener {
    public final SharedGroupsActivity activity;

    public AddSharedGroupClickListener(SharedGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userItems.size() == 0) {

            ViewUtil.showMessage(activity.context, R.string.You_Dont_have_any_group_for_sharing_it_with_sub_user, activity.context);
        } else {
            SharedGroupsActivity.showSharedGroupDialog(activity, (SharedUser) null);
        }

    }
}
