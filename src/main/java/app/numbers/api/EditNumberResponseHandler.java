/*
 * Turns the reply to an edit-number request into UI feedback. On success it reads the success
 * field and passes it to the callback's onSuccess. On failure it reads the error field and shows
 * it in a dialog on the edit dialog's context.
 */
package app.numbers.api;

import app.util.JsonUtil;

import app.common.Utils;
import app.numbers.dialog.EditNumberSuccessHandler;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNumberResponseHandler implements VolleyResponse.ResponseCallback {
    /**
     * Both paths cast callback to EditNumberSuccessHandler, so any other EditNumberCallback
     * implementation throws ClassCastException.
     */
    public final EditNumberRequest.EditNumberCallback callback;

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = JsonUtil.getString(jsonObject, "success");
            ((EditNumberSuccessHandler) callback).onSuccess(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        try {
            JSONObject jsonObject = new JSONObject(error);
            String message = JsonUtil.getString(jsonObject, "error");
            EditNumberSuccessHandler handler = (EditNumberSuccessHandler) callback;
            Utils.showDialog(handler.dialog.context, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only callback is stored.
     */
    public EditNumberResponseHandler(EditNumberRequest editNumberRequest, EditNumberRequest.EditNumberCallback callback) {
        this.callback = callback;
    }
}
