/*
 * When a delete is confirmed in the dialog, this listener shows loading on the activity's progress
 * view, posts the shared user's id to the numbers/delete_sharing endpoint through VolleyResponse,
 * and then dismisses the dialog. The server reply goes to a DeleteSharingResponse. That response
 * reaches the activity through a DeleteSharingCallbackImpl, which either shows a toast and
 * reloads, or clears loading and shows an error.
 */
package sharedusers;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.sharedusers.model.SharedUser;
import sharedusers.requests.DeleteSharingRequest;
import sharedusers.requests.DeleteSharingResponse;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

import java.util.HashMap;

public class DeleteSharingClickListener implements View.OnClickListener {

    public final SharedUsersActivityHolder activityHolder;
    public final SharedUser sharedUser;
    public final CustomAlertDialog dialog;

    public DeleteSharingClickListener(
            SharedUsersActivityHolder activityHolder,
            SharedUser sharedUser,
            CustomAlertDialog dialog) {
        this.activityHolder = activityHolder;
        this.sharedUser = sharedUser;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedUsersActivity activity = activityHolder.activity;
        String sharedId = sharedUser.id;

        // Loading starts before the post. DeleteSharingResponse.onFailure switches back to
        // content, and the success path reloads the list.
        activity.progressView.showLoading();

        // The third argument is the activity's log tag, stored as sharingId and passed as the
        // third argument to postRequest below.
        DeleteSharingRequest dssRequest = new DeleteSharingRequest(
                activity.context,
                activity.progressView,
                activity.logTag
        );
        DeleteSharingCallbackImpl dssCallback = new DeleteSharingCallbackImpl(activity);

        try {
            HashMap<String, String> data = new HashMap<>();
            // The server receives the shared user's id under the key record_id.
            data.put("record_id", sharedId);

            VolleyResponse volleyResponse = new VolleyResponse(dssRequest.context, dssRequest.progressActivity);
            volleyResponse.postRequest(data, "numbers/delete_sharing", dssRequest.sharingId, new DeleteSharingResponse(dssRequest, dssCallback));
        } catch (Exception e) {
            // An exception while building or sending the post is only logged, and loading stays
            // shown.
            Log.d("Exception", e.toString());
        }

        // This runs after the try block whether or not the post threw, so the dialog always
        // closes.
        dialog.dismiss();
    }
}
