/*
 * Handles the server reply to a sender request made from the senders screen, reaching the activity
 * through a SendersActivityRef. On success it shows the reply's success text as a toast and
 * reloads the list with loadSenderIds(true). On failure it switches the progress view back to
 * content and shows the error text in a dialog.
 */
package app.settings.senders.request;

import app.util.JsonUtil;

import app.common.Utils;
import app.settings.senders.SendersActivityRef;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSenderResponseHandler implements VolleyResponse.ResponseCallback {
  public final SenderRequestContext.SenderRequestCallback callback;

  public AddSenderResponseHandler(SenderRequestContext requestContext, SenderRequestContext.SenderRequestCallback senderRequestCallback) {
    this.callback = senderRequestCallback;
  }

  @Override public void onSuccess(String response) {
    try {
      // A reply that is not valid JSON only prints the JSONException, so the loading state shown
      // before the request stays as it was.
      JSONObject jsonObject = new JSONObject(response);
      String message = JsonUtil.getString(jsonObject, "success");
      // The callback must be a SendersActivityRef, or the cast throws ClassCastException outside
      // the JSONException catch.
      SendersActivityRef ref = (SendersActivityRef) this.callback;
      ref.activity.helper.showToast(message);
      ref.activity.loadSenderIds(true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void onFailure(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String errorText = JsonUtil.getString(jsonObject, "error");
      SendersActivityRef ref = (SendersActivityRef) this.callback;
      ref.activity.progressActivity.showContent();
      Utils.showDialog(ref.activity.context, errorText);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
