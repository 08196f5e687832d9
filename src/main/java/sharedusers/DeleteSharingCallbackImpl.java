/*
 * Carries a SharedUsersActivity into a delete-sharing reply: DeleteSharingResponse casts its
 * callback to this type and reads the activity field to update the screen.
 */
package sharedusers;

import sharedusers.requests.DeleteSharingRequest;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class DeleteSharingCallbackImpl implements DeleteSharingRequest.DeleteSharingCallback {

    public final SharedUsersActivity activity;

    public DeleteSharingCallbackImpl(SharedUsersActivity activity) {
        this.activity = activity;
    }
}
