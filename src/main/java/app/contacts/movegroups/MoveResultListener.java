/*
 * Handles the reply to the first move request and ends the button's loading state in both cases.
 * On success it shows ConfirmMoveDialog with the returned names, and on failure it shows the
 * server error.
 */
package app.contacts.movegroups;

import app.common.Utils;

import app.contacts.movegroups.dialog.ConfirmMoveDialog;
import app.contacts.movegroups.net.MoveGroupsRequest;

import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;

public class MoveResultListener implements MoveGroupsRequest.MoveRequestCallback {

    public final MoveGroupsActivity activity;

    public MoveResultListener(MoveGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoveSucceeded(String groupName, String userName, String success) {
        activity.addButton.hideLoading();
        // The dialog reads the activity's current group id and number text at this moment to
        // resend them. It reloads the groups once the confirmed move succeeds.
        new ConfirmMoveDialog(activity.activityContext, groupName, userName, activity.groupFilter, activity.numberInput.editText.getText().toString(), new ConfirmMoveDialog.DialogListener() {
            @Override
            public void onMoveConfirmed() {
                MoveGroupsActivity.reloadGroups(activity);
            }
        }).show();
    }

    @Override
    public void onMoveFailed(String message) {
        activity.addButton.hideLoading();
        Utils.showDialog(activity.activityContext, message);
    }
}
