/*
 * Confirm button handler that shows loading and resends the move with the dialog's stored group id
 * and user name, passing "1" as the confirmed value. MoveConfirmCallback handles the reply.
 */
package app.contacts.movegroups.dialog;

import app.contacts.movegroups.net.MoveGroupsRequest;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class ConfirmMoveListener implements MyButton.ClickListener {

    public final ConfirmMoveDialog dialog;

    public ConfirmMoveListener(ConfirmMoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.confirmButton.showLoading();
        // Repeat the move request, this time marked as confirmed
        new MoveGroupsRequest(dialog.context, null, dialog.dialogTag).moveGroup(dialog.groupId, dialog.userName, "1", new MoveConfirmCallback(dialog));
    }
}
