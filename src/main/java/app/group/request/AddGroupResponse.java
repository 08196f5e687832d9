/*
 * Parses the numbers/add_group reply. On success it reads "success" and "group_id" and passes them
 * to AddGroupHandler. On failure it stops the dialog's loading state and shows the server's
 * "error" text in a dialog. JSON parse errors are only printed, which leaves the button in its
 * loading state.
 */
package app.group.request;

import app.common.Utils;
import app.group.dialog.AddGroupHandler;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupResponse implements VolleyResponse.ResponseCallback {
    public final AddGroupRequest.AddGroupCallback callback;

    public AddGroupResponse(AddGroupRequest outer, AddGroupRequest.AddGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String success = JsonUtil.getString(jsonObject, "success");
            // The cast below requires the callback to be an AddGroupHandler. Any other
            // AddGroupCallback throws ClassCastException.
            String groupId = JsonUtil.getString(jsonObject, "group_id");
            ((AddGroupHandler) callback).onGroupAdded(success, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error = JsonUtil.getString(jsonObject, "error");
            AddGroupHandler addGroupHandler = (AddGroupHandler) callback;
            // Stopped before showing the error, so the user can tap save again.
            addGroupHandler.dialog.saveButton.hideLoading();
            Utils.showDialog(addGroupHandler.dialog.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
