/*
 * Handles the reply to a number-screen request by updating the screen through the callback's
 * activity. On success it reloads the numbers, shows the success field as a toast and returns the
 * progress view to its content. On failure it shows the error field in a dialog and likewise
 * returns the progress view to its content.
 */
package app.numbers.api;

import app.util.JsonUtil;

import app.common.Utils;
import app.valretor.multiple.ValreTorContactCallback;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the number screen after a request and shows its message. callback must be a
 * ValreTorContactCallback, or the cast throws.
 */
public class NumberResponseHandler implements VolleyResponse.ResponseCallback {
    public final RequestContext.RequestCallback callback;

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = JsonUtil.getString(jsonObject, "success");
            ValreTorContactCallback handler = (ValreTorContactCallback) callback;
            // The reload is started before the toast and showContent.
            handler.activity.loadNumbers(true);
            handler.activity.helper.showToast(message);
            handler.activity.progressView.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        try {
            JSONObject jsonObject = new JSONObject(error);
            String message = JsonUtil.getString(jsonObject, "error");
            ValreTorContactCallback handler = (ValreTorContactCallback) callback;
            Utils.showDialog(handler.activity.context, message);
            handler.activity.progressView.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only callback is stored.
     */
    public NumberResponseHandler(RequestContext requestContext, RequestContext.RequestCallback callback) {
        this.callback = callback;
    }
}
