/*
 * Holds a SharedUsersActivity reference as a ShareUserDialog.DialogListener. It declares no
 * methods of its own and only exposes the activity field.
 */
package sharedusers;

import share.user.dialog.ShareUserDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class DeleteSharingDialogCallbackImpl implements ShareUserDialog.DialogListener {

    public final SharedUsersActivity activity;

    public DeleteSharingDialogCallbackImpl(SharedUsersActivity activity) {
        this.activity = activity;
    }
}
