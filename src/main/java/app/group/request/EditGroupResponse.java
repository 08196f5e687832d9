/*
 * Parses the numbers/edit_group reply. On success it passes the server's "success" text to
 * EditGroupCallbackHandler. On failure it stops the dialog's loading state and shows the "error"
 * text in a dialog. JSON parse errors are only printed.
 */
package app.group.request;

import app.common.Utils;
import app.group.dialog.EditGroupCallbackHandler;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EditGroupResponse implements VolleyResponse.ResponseCallback {
    public final EditGroupRequest.EditGroupCallback callback;

    public EditGroupResponse(EditGroupRequest outer, EditGroupRequest.EditGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The cast below requires the callback to be an EditGroupCallbackHandler. Any other
            // implementation throws ClassCastException.
            String success = JsonUtil.getString(jsonObject, "success");
            ((EditGroupCallbackHandler) this.callback).onGroupEdited(success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error = JsonUtil.getString(jsonObject, "error");
            // The handler's dialog supplies both the button whose loading state is stopped and the
            // context for the error dialog.
            EditGroupCallbackHandler handler = (EditGroupCallbackHandler)this.callback;
            handler.dialog.saveButton.hideLoading();
            Utils.showDialog(handler.dialog.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
