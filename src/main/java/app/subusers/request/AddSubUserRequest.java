/*
 * Posts a new sub user's phone, email, name and optional transfer amount to subusers/add_subuser
 * with the stored token, then updates the add dialog from the reply. The callback serves only to
 * reach that dialog. On success, the dialog's listener gets the server's success text,
 * reloadSubUsers runs for the sub users activity, and the dialog closes. On failure, the save
 * button stops loading and the error text is shown in a dialog.
 */
package app.subusers.request;

import android.content.Context;
import android.util.Log;

import app.common.Utils;
import app.subusers.AddSubUsersListener;
import app.subusers.dialogs.AddSubUserResultListener;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSubUserRequest {

    public ProgressActivity progressActivity;
    public Context context;
    /**
     * Passed to postRequest in the same position where DeleteSharingClickListener passes its
     * request tag.
     */
    public String token = "";

    public AddSubUserRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    /**
     * shareCredit must not be null. An empty string leaves "transfer" out of the request. The
     * callback must be an AddSubUserResultListener, because both handlers cast it.
     */
    public void addSubUser(final String mobile, final String email, final String name,
                           final String shareCredit, final AddSubUserCallback callback) {


        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", mobile);
            params.put("email", email);
            params.put("name", name);
            if (!shareCredit.equals("")) {
                params.put("transfer", shareCredit);
            }
            VolleyResponse.ResponseCallback responseCallback = new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    String r_message = "";
                    try {
                        // If the reply is not a JSON object, JSONException skips every step below
                        // and is only printed.
                        JSONObject jObject = new JSONObject(result);
                        r_message = JsonUtil.getString(jObject, "success");

                        AddSubUserResultListener cb=((AddSubUserResultListener) callback);
                        // The dialog's listener is notified first. The activity to reload is read
                        // from that same listener, so it must be an AddSubUsersListener.
                        cb.dialog.listener.onSuccess(r_message);
                        //--------------Reload SubUsers activity-------------------------
                        SubUsersActivity.reloadSubUsers(((AddSubUsersListener)cb.dialog.listener).activity, true);
                        cb.dialog.dismiss();
                        cb.dialog.saveButton.hideLoading();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {

                    String r_message = "";
                    try {
                        JSONObject jObject = new JSONObject(result);
                        r_message = JsonUtil.getString(jObject, "error");
                        AddSubUserResultListener cb=((AddSubUserResultListener) callback);
                        // On failure the dialog is not dismissed; only the button's loading state
                        // is cleared before the error text is shown.
                        cb.dialog.saveButton.hideLoading();
                        Utils.showDialog(cb.dialog.context,r_message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
            // Exceptions thrown while building or sending the request, such as a null shareCredit
            // reaching equals, are caught and only logged.
            new VolleyResponse(context, progressActivity).postRequest(params,
                    "subusers/add_subuser", token, responseCallback);

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }


    }

    public interface AddSubUserCallback {

    }
}
