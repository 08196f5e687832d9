/*
 * Handles a server reply: on success it reads the "success" text, stops the save button's loading,
 * passes the text to the dialog's SharedGroupsSelectListener, dismisses the dialog and reloads the
 * shared groups; on failure it stops loading and shows the "error" text in a dialog. The stored
 * listener must really be a CreateShareCallback, and its dialog's listener a
 * SharedGroupsSelectListener, or the casts throw ClassCastException.
 */
package app.sharedgroups.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.sharedgroups.SharedGroupsSelectListener;
import app.sharedusers.dialog.CreateShareCallback;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupResponseHandler implements VolleyResponse.ResponseCallback {

    public final GroupRequest.GroupRequestListener listener;

    /**
     * The request argument is not stored; only the listener is kept.
     */
    public GroupResponseHandler(GroupRequest request, GroupRequest.GroupRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // If the body is not JSON, the exception is only printed and none of the following
            // steps run, so the save button keeps loading.
            JSONObject jsonResponse = new JSONObject(response);
            String message = JsonUtil.getString(jsonResponse, "success");
            CreateShareCallback callback = (CreateShareCallback) listener;
            callback.dialog.saveButton.hideLoading();
            ((SharedGroupsSelectListener) callback.dialog.listener).onSuccess(message);
            callback.dialog.dismiss();
            SharedGroupsActivity.loadSharedGroups(((SharedGroupsSelectListener) callback.dialog.listener).activity, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            // A non-JSON error body is only printed, so the save button keeps loading and no
            // message is shown.
            JSONObject jsonResponse = new JSONObject(response);
            String message = JsonUtil.getString(jsonResponse, "error");
            CreateShareCallback callback = (CreateShareCallback) listener;
            callback.dialog.saveButton.hideLoading();
            Utils.showDialog(callback.dialog.context, message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
