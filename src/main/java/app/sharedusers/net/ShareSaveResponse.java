/*
 * Handles the server's reply to a share save on the shared groups screen. On success it shows the
 * reply's "success" text as a toast and reloads the shared groups list. On failure it restores the
 * screen content and shows the reply's "error" text in a dialog.
 */
package app.sharedusers.net;

import app.util.JsonUtil;

import app.common.Utils;
import app.sharedgroups.SharedGroupsRequestListener;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSaveResponse implements VolleyResponse.ResponseCallback {
    /**
     * Must be a SharedGroupsRequestListener at runtime, because both callbacks cast it to reach
     * the screen.
     */
    public final ShareRequestContext.ShareListener onReqCompleted;

    public ShareSaveResponse(final ShareRequestContext requestContext, final ShareRequestContext.ShareListener onReqCompleted) {
        this.onReqCompleted = onReqCompleted;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String success = JsonUtil.getString(jsonObject, "success");
            SharedGroupsRequestListener listener = (SharedGroupsRequestListener) onReqCompleted;
            listener.activity.helper.showToast(success);
            // The list is reloaded only after the success text has been read and shown.
            SharedGroupsActivity.loadSharedGroups(listener.activity, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            SharedGroupsRequestListener listener = (SharedGroupsRequestListener) onReqCompleted;
            // The content is shown again before the error dialog appears.
            listener.activity.progressView.showContent();
            Utils.showDialog(listener.activity.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
