/*
 * Sends a delete request for one sharing record, then closes the confirmation dialog. The activity
 * is reached through the owner listener. Its context, progress view and tag are bundled into a
 * ShareRequestContext, and the server reply goes to a ShareSaveResponse that wraps a
 * SharedGroupsRequestListener for the same activity.
 */
package app.sharedgroups;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.sharedusers.model.SharedUser;
import app.sharedusers.net.ShareRequestContext;
import app.sharedusers.net.ShareSaveResponse;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

import java.util.HashMap;

/**
 * Confirm button for removing a sharing. It posts the item's id to "numbers/delete_sharing".
 */
public class DeleteSharingClickListener implements View.OnClickListener {
    public final SharedGroupsDialogListener owner;
    public final SharedUser item;
    public final CustomAlertDialog dialog;

    public DeleteSharingClickListener(SharedGroupsDialogListener dialogListener, SharedUser item, CustomAlertDialog dialog) {
        this.owner = dialogListener;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedGroupsActivity activity = owner.activity;
        String recordId = item.id;
        activity.progressView.showLoading();
        // The tag groups this request with the activity's other pending requests, so
        // ReloadClickListener can cancel them together through cancelPendingRequests.
        ShareRequestContext requestContext = new ShareRequestContext(activity.context, activity.progressView, activity.tag);
        SharedGroupsRequestListener requestListener = new SharedGroupsRequestListener(activity);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("record_id", recordId);
            new VolleyResponse(requestContext.context, requestContext.progress).postRequest(params,
                    "numbers/delete_sharing", requestContext.tag, new ShareSaveResponse(requestContext, requestListener));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // The dialog is dismissed as soon as the request has been queued or the attempt has
        // failed, without waiting for the server's response.
        dialog.dismiss();
    }
}
