/*
 * Handles a server reply whose callback is an EditSaveCallback, reaching the edit dialog through
 * it. On success it passes the reply's success text to onSaved. On failure it stops the dialog's
 * save button loading and shows the error text in a dialog in the dialog's context.
 */
package app.settings.senders.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.senderids.dialogs.EditSaveCallback;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteSenderResponseHandler implements VolleyResponse.ResponseCallback {
  public final StatusRequestContext.StatusRequestCallback callback;

  public DeleteSenderResponseHandler(StatusRequestContext requestContext, StatusRequestContext.StatusRequestCallback statusRequestCallback) {
    this.callback = statusRequestCallback;
  }

  @Override
  public void onSuccess(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String success = JsonUtil.getString(jsonObject, "success");
      ((EditSaveCallback) this.callback).onSaved(success);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String error = JsonUtil.getString(jsonObject, "error");
      // The callback must be an EditSaveCallback. Any other StatusRequestCallback implementation
      // makes the cast throw ClassCastException.
      EditSaveCallback c = (EditSaveCallback) this.callback;
      c.dialog.saveButton.hideLoading();
      Utils.showDialog(c.dialog.context, error);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
