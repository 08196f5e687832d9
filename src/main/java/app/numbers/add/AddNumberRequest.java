/*
 * Sends a request to add numbers and reports the server's message back through AddNumberCallback.
 * addNumbers builds a VolleyResponse from the stored context and progress view, then posts the
 * given params to numbers/add_numbers with the stored token. On success the reply's success field
 * goes to onSuccess; on failure the reply's error field goes to onError.
 */
package app.numbers.add;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNumberRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String token = "";

    public interface AddNumberCallback {
        void onError(String message);
        void onSuccess(String message);
    }

    public AddNumberRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    /**
     * params goes into the request unchanged. If a reply body is not valid JSON, the JSONException
     * is printed and no callback method runs, so the caller hears nothing back.
     */
    public void addNumbers(HashMap<String, String> params, AddNumberCallback callback) {
        try {

            VolleyResponse volleyService = new VolleyResponse(context, progressActivity);

            volleyService.postRequest(params, "numbers/add_numbers", token, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = JsonUtil.getString(jsonObject, "success");
                        callback.onSuccess(message);

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String error) {
                    try {
                        JSONObject jsonObject = new JSONObject(error);
                        String message = JsonUtil.getString(jsonObject, "error");
                        callback.onError(message);

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
