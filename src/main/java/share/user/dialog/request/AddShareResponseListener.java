/*
 * Handles the server reply to numbers/new_share. Both paths parse the reply as JSON, cast the
 * callback to AddShareListener to reach the dialog, and stop the save button's loading. On
 * success, it shows the success text as a toast, dismisses the dialog and reloads the activity's
 * shared-user list. On failure, it shows the error text in a dialog and leaves the share dialog
 * open for another try.
 */
package share.user.dialog.request;

import app.util.JsonUtil;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

import org.json.JSONException;
import org.json.JSONObject;

import sharedusers.DeleteSharingDialogCallbackImpl;
import share.user.dialog.AddShareListener;

public class AddShareResponseListener implements VolleyResponse.ResponseCallback {
    public final AddShareRequest.AddShareCallback callback;

    /**
     * The request is not kept; only the callback is stored.
     */
    public AddShareResponseListener(AddShareRequest request, AddShareRequest.AddShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String response) {

        try {
            // If the reply is not JSON, the JSONException is only printed and the button's loading
            // state is never hidden.
            JSONObject jObject = new JSONObject(response);
            String success = JsonUtil.getString(jObject, "success");

            AddShareListener shareListener = (AddShareListener) callback;
            shareListener.dialog.saveButton.hideLoading();
            shareListener.dialog.userStore.showToast(success);
            shareListener.dialog.dismiss();
            // Requires the dialog's listener to be a DeleteSharingDialogCallbackImpl, whose
            // activity is reloaded.
            SharedUsersActivity.reloadUsers(((DeleteSharingDialogCallbackImpl) shareListener.dialog.listener).activity, true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(final String response) {

        try {
            // A non-JSON error reply is only printed, so no error is shown and loading stays on.
            JSONObject jObject = new JSONObject(response);
            String error = JsonUtil.getString(jObject, "error");

            AddShareListener shareListener = (AddShareListener) callback;
            shareListener.dialog.saveButton.hideLoading();
            Utils.showDialog(shareListener.dialog.context, error);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
