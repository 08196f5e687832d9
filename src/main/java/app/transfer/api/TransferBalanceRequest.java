/*
 * Posts a balance transfer to the cpanel/trans_balance endpoint through VolleyResponse and turns
 * the JSON reply into one TransferBalanceCallback call. A success body yields the new points,
 * username and success message; a failure body yields its error text. The isConfirmed flag adds
 * confirmed=1, which is how the confirmation dialog sends its final request.
 */
package app.transfer.api;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferBalanceRequest {
    public Context context;
    public String token = "";
    public ProgressActivity progressActivity;

    public TransferBalanceRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    public void requestTransfer(String points, String user, boolean isConfirmed, TransferBalanceCallback callback) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("points", points);
            params.put("user", user);
            // The confirmed parameter is sent only when true; otherwise it is absent rather than
            // "0".
            if (isConfirmed) {
                params.put("confirmed", "1");
            }
            VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);
            volleyResponse.postRequest(params, "cpanel/trans_balance", token, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String newPoints = JsonUtil.getString(json, "points");
                        String username = JsonUtil.getString(json, "username");
                        String message = JsonUtil.getString(json, "success");
                        callback.onSuccess(newPoints, username, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A success body that is not valid JSON is reported to the caller as a
                        // failure with a generic error string.
                        callback.onFailure(context.getResources().getString(R.string.rrror_time_content));
                    }
                }

                @Override
                public void onFailure(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String error = JsonUtil.getString(json, "error");
                        callback.onFailure(error);
                    } catch (JSONException e) {
                        // A failure body that is not JSON is only printed; the callback is not
                        // invoked in that case.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are logged, so the callback
            // receives nothing.
            Log.d("Exception", e.toString());
        }
    }

    public interface TransferBalanceCallback {
        void onSuccess(String points, String username, String message);

        void onFailure(String error);
    }
}
