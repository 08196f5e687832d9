/*
 * Posts edited sub user details to subusers/edit_subuser with the stored token, including a
 * subuser_id and an optional transfer amount, then updates the edit dialog from the reply. On
 * success, the save button stops loading, reloadSubUsers runs for the sub users activity, the
 * dialog's listener receives the success text, and the dialog closes. On failure, the button stops
 * loading and the error text is shown in a dialog.
 */
package app.subusers.request;

import android.content.Context;
import android.util.Log;

import app.common.Utils;
import app.subusers.EditSubUsersListener;
import app.subusers.dialogs.EditSubUserResultListener;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSubUserRequest {
    public ProgressActivity progressActivity;
    /**
     * Sent as the third postRequest argument, the position where DeleteSharingClickListener passes
     * its tag.
     */
    public String token = "";
    public Context context;

    public EditSubUserRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    /**
     * shareCredit must not be null, and an empty string omits "transfer". The callback must be an
     * EditSubUserResultListener for both handlers' casts.
     */
    public void editSubUser(final String mobile, final  String email,
                            final String name, final String shareCredit, final String subUserId,
                            final EditSubUserCallback callback) {

        try {

            HashMap<String, String> params = new HashMap<>();
            params.put("phone", mobile);
            params.put("email", email);
            params.put("name", name);
            // Unlike AddSubUserRequest, the params also carry subUserId under the subuser_id key.
            params.put("subuser_id", subUserId);

            if( !shareCredit.equals("") ) {
                params.put("transfer", shareCredit);
            }

            VolleyResponse.ResponseCallback responseCallback = new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    String r_message="";
                    try {
                        // A reply that is not a JSON object throws JSONException, which is only
                        // printed and skips every later step, including dismissing the dialog.
                        JSONObject jObject = new JSONObject(result);
                        r_message = JsonUtil.getString(jObject, "success");

                        EditSubUserResultListener cb=((EditSubUserResultListener) callback);
                        cb.dialog.saveButton.hideLoading();
                        //--------------Reload SubUsers activity-------------------------
                        SubUsersActivity.reloadSubUsers(((EditSubUsersListener)cb.dialog.listener).activity, true);
                        cb.dialog.listener.onSuccess(r_message);

                        cb.dialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String result) {

                    String r_message="";
                    try {
                        JSONObject jObject = new JSONObject(result);
                        r_message = JsonUtil.getString(jObject, "error");
                        // The dialog stays open on failure, and its context is used to show the
                        // error text.
                        EditSubUserResultListener cb=((EditSubUserResultListener) callback);
                        cb.dialog.saveButton.hideLoading();
                        Utils.showDialog(cb.dialog.context, r_message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
            // Any exception before or during posting, including a null shareCredit reaching
            // equals, is caught and only logged.
            new VolleyResponse(context, progressActivity).postRequest(params, "subusers/edit_subuser", token, responseCallback);

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }


    }


    public interface EditSubUserCallback {

    }


}
