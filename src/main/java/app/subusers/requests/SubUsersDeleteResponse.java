/*
 * Handles the reply to a delete-sub-user request. The callback must be a SubUsersDeleteListener,
 * because both paths cast it to reach the activity; the request argument is not kept. On success
 * the content view returns, the reply's "success" text shows as a toast and the list reloads. On
 * failure the content view returns and the "error" text shows in a dialog.
 */
package app.subusers.requests;

import app.common.Utils;
import app.subusers.SubUsersDeleteListener;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SubUsersDeleteResponse implements VolleyResponse.ResponseCallback {

    public final SubUsersRequest.DeleteCallback callback;

    public SubUsersDeleteResponse(SubUsersRequest request, SubUsersRequest.DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A reply that is not valid JSON goes to the catch below and leaves the loading view
            // in place.
            JSONObject responseObject = new JSONObject(response);
            String successResponse = JsonUtil.getString(responseObject, "success");

            SubUsersDeleteListener subUsersDeleteListener = (SubUsersDeleteListener) callback;
            subUsersDeleteListener.activity.progressActivity.showContent();
            subUsersDeleteListener.activity.helper.showToast(successResponse);
            subUsersDeleteListener.activity.loadSubUsers(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String errorResponse = JsonUtil.getString(responseObject, "error");

            SubUsersDeleteListener subUsersDeleteListener = (SubUsersDeleteListener) callback;
            subUsersDeleteListener.activity.progressActivity.showContent();
            Utils.showDialog(subUsersDeleteListener.activity.context, errorResponse);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
