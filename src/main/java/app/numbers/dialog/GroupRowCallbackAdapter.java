/*
 * Gives GroupsLoadedHandler the row listener that SharedUsersAdapter requires, and holds the
 * dialog that the rows belong to.
 */
package app.numbers.dialog;

import app.group.sharedlist.SharedUsersAdapter;

public class GroupRowCallbackAdapter implements SharedUsersAdapter.SharedUsersListener {

    public final GroupsInNumberDialog dialog;

    public GroupRowCallbackAdapter(GroupsInNumberDialog dialog) {
        this.dialog = dialog;
    }
}
