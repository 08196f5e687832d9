/*
 * Fills the groups dialog once its request returns. It always leaves the loading state first. It
 * then either shows a not-found message for an empty list or attaches a vertical list adapter over
 * the returned users.
 */
package app.numbers.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.group.sharedlist.SharedUsersAdapter;
import app.group.sharedmodel.SharedUser;
import app.group.shareduser.SharedUsersState;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class GroupsLoadedHandler implements SharedUsersState.SharedUsersCallback {
    public final GroupsInNumberDialog dialog;

    public void onGroupsLoaded(ArrayList<SharedUser> users) {
        dialog.progress.showContent();
        // users must be non-null. An empty list stops here without an adapter being set.
        if (users.size() == 0) {
            GroupsInNumberDialog dialog2 = this.dialog;
            dialog2.progress.showEmpty(dialog2.context.getResources().getString(R.string.Groups_In_Number_not_found), "");
            return;
        }
        GroupsInNumberDialog dialog3 = this.dialog;
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog3.context);
        dialog3.groupsRecycler.setLayoutManager(layoutManager);
        // Each row uses dialogue_groups_in_number_row, with GroupRowCallbackAdapter as the row
        // listener.
        SharedUsersAdapter adapter = new SharedUsersAdapter(dialog3.context, users, R.layout.dialogue_groups_in_number_row, new GroupRowCallbackAdapter(dialog3));
        dialog3.groupsRecycler.setAdapter(adapter);
    }

    public GroupsLoadedHandler(GroupsInNumberDialog groupsInNumberDialog) {
        this.dialog = groupsInNumberDialog;
    }
}
