/*
 * Handles the reply to the delete-sharing post. On success it toasts the server's success text and
 * reloads the list. On failure it switches the progress view back to content and shows the
 * server's error text in a dialog. Both paths parse the body as JSON and reach the activity by
 * casting the callback to DeleteSharingCallbackImpl.
 */
package sharedusers.requests;

import app.common.Utils;
import sharedusers.DeleteSharingCallbackImpl;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSharingResponse implements VolleyResponse.ResponseCallback {

    public final DeleteSharingRequest.DeleteSharingCallback callback;

    public DeleteSharingResponse(
            DeleteSharingRequest request,
            DeleteSharingRequest.DeleteSharingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            String successMessage = JsonUtil.getString(jsonObject, "success");
            // The cast throws ClassCastException if any other DeleteSharingCallback implementation
            // was passed in.
            DeleteSharingCallbackImpl dssCallback = (DeleteSharingCallbackImpl) callback;
            dssCallback.activity.helper.showToast(successMessage);

            // Refetches the list with the same loadUsers(true) call that the refresh and reload
            // listeners use.
            dssCallback.activity.loadUsers(true);
        } catch (JSONException e) {
            // If the body isn't a JSON object, the exception is only printed, and no toast or
            // reload follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            String errorMessage = JsonUtil.getString(jsonObject, "error");
            DeleteSharingCallbackImpl dssCallback = (DeleteSharingCallbackImpl) callback;
            // Loading is cleared before the error dialog opens.
            dssCallback.activity.progressView.showContent();
            Utils.showDialog(dssCallback.activity.context, errorMessage);
        } catch (JSONException e) {
            // An unparsable error body is only printed, so no dialog appears and the progress view
            // is left as it was.
            e.printStackTrace();
        }
    }
}
