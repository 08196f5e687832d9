package app.group.request;

import app.common.Utils;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply of a group request (numbers/delete_group) and reports it to the
 * callback.
 */
public class SaveGroupResponse implements VolleyResponse.ResponseCallback {
    public final SaveGroupRequest.SaveGroupCallback callback;
    public final SaveGroupRequest request;

    public SaveGroupResponse(SaveGroupRequest outer, SaveGroupRequest.SaveGroupCallback callback) {
        this.request = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String success = JsonUtil.getString(jsonObject, "success");
            // The reply carries no id; the callback receives the server's success text.
            callback.onSaveGroupSuccess("", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error = JsonUtil.getString(jsonObject, "error");
            // The request's progress view is restored before the error dialog appears, so it does
            // not stay in its progress state.
            request.progress.showContent();
            Utils.showDialog(request.context, error);
            callback.onSaveGroupFailed(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
