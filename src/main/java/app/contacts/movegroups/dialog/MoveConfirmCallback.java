/*
 * Handles the reply to the confirmed move request. On success it dismisses the dialog before
 * notifying its listener. On failure it keeps the dialog open and shows the error.
 */
package app.contacts.movegroups.dialog;

import app.common.Utils;

import app.contacts.movegroups.net.MoveGroupsRequest;

public class MoveConfirmCallback implements MoveGroupsRequest.MoveRequestCallback {

    public final ConfirmMoveDialog dialog;

    public MoveConfirmCallback(ConfirmMoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMoveSucceeded(String groupName, String userName, String success) {
        dialog.confirmButton.hideLoading();
        dialog.dismiss();

        dialog.listener.onMoveConfirmed();
    }

    @Override
    public void onMoveFailed(String message) {
        dialog.confirmButton.hideLoading();
        Utils.showDialog(dialog.context, message);
    }

}
