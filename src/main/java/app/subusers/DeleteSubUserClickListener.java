/*
 * Handles the confirm button of a delete prompt. It shows the activity's loading view and posts
 * the sub-user's id to the delete endpoint. The reply goes to SubUsersDeleteResponse, which
 * reloads the list through a SubUsersDeleteListener bound to the same activity.
 */
package app.subusers;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.subusers.model.SubUser;
import app.subusers.requests.SubUsersDeleteResponse;
import app.subusers.requests.SubUsersRequest;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

import java.util.HashMap;

public class DeleteSubUserClickListener implements View.OnClickListener {

    public final SubUsersOptionsCallback editDialog;
    public final SubUser subUser;
    public final CustomAlertDialog dialog;

    public DeleteSubUserClickListener(SubUsersOptionsCallback editDialog, final SubUser subUser, CustomAlertDialog dialog) {
        this.editDialog = editDialog;
        this.subUser = subUser;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the options callback, so that callback must hold the screen that
        // shows the list.
        SubUsersActivity activity = editDialog.activity;
        SubUser subUser = this.subUser;
        activity.progressActivity.showLoading();
        SubUsersRequest detailsRequest = new SubUsersRequest(activity.context, activity.progressActivity, activity.tag);
        String subUserId = subUser.id;
        SubUsersDeleteListener deleteListener = new SubUsersDeleteListener(activity);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("subuser_id", subUserId);
            // The reply arrives later, and the prompt is closed at the end of onClick without
            // waiting for it.
            new VolleyResponse(detailsRequest.context, detailsRequest.progressActivity)
                    .postRequest(params, "subusers/delete_subuser", detailsRequest.userId,
                            new SubUsersDeleteResponse(detailsRequest, deleteListener));
        } catch (Exception e) {
            // Errors while building or sending the request are only logged, and the prompt is
            // still dismissed below.
            Log.d("Exception", e.toString());
        }
        dialog.dismiss();
    }
}
