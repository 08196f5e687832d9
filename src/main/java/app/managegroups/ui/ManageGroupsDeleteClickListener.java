/*
 * Deletes one group after the user confirms in a dialog. It shows the activity's loading state and
 * posts the group's id as record_id to numbers/delete_group. On success it reloads the list with
 * loadGroups(true). The SaveGroupRequest is built only to carry the context, progress and request
 * tag into VolleyResponse, and it is handed to SaveGroupResponse together with the callback.
 */
package app.managegroups.ui;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.group.request.SaveGroupRequest;
import app.group.request.SaveGroupResponse;
import app.group.model.Group;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

import java.util.HashMap;

public class ManageGroupsDeleteClickListener implements View.OnClickListener {
    public final Group item;
    public final ManageGroupsActivity activity;
    public final CustomAlertDialog dialog;

    public ManageGroupsDeleteClickListener(ManageGroupsActivity activity, Group item, CustomAlertDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The loading state is shown before the request is built, so it appears even if building
        // the request throws.
        activity.emptyView.showLoading();
        SaveGroupRequest request = new SaveGroupRequest(activity.context, activity.emptyView, activity.requestTag);
        SaveGroupRequest.SaveGroupCallback callback = new SaveGroupRequest.SaveGroupCallback() {
                    @Override
                    public void onSaveGroupSuccess(String id, String message) {
                        // Reloads with true, the same argument the refresh and name-save listeners
                        // pass.
                        activity.loadGroups(true);
                    }

                    @Override
                    public void onSaveGroupFailed(String message) {

                    }
                };
        try {
            HashMap<String, String> params = new HashMap<>();
            // The server identifies the group to delete only by record_id, taken from the Group's
            // id.
            params.put("record_id", item.id);
            // Posting under the activity's requestTag lets ManageGroupsRefreshListener cancel this
            // call through cancelPendingRequests.
            new VolleyResponse(request.context, request.progress).postRequest(params, "numbers/delete_group",
                    request.requestTag, new SaveGroupResponse(request, callback));
        } catch (Exception e) {
            // An exception while building or sending is only logged. No reload happens, and the
            // dialog still closes below.
            Log.d("Exception", e.toString());
        }

        // Runs right after postRequest returns, before any response arrives, and also when the try
        // block threw.
        dialog.dismiss();
    }
}
