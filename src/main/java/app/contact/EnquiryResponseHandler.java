/*
 * Handles the reply to the enquiry post sent by SendClickListener. Both outcomes first stop the
 * send button's loading state, then parse the body as JSON. Success shows the "success" value as a
 * toast, and failure shows the "error" value in a dialog. A body that is not JSON is only logged,
 * after the loading state has already been cleared.
 */
package app.contact;

import app.common.Utils;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryResponseHandler implements VolleyResponse.ResponseCallback {
  public final ContactUsFragment owner;

  public EnquiryResponseHandler(ContactUsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String response) {
    try {
      owner.sendButton.hideLoading();

      JSONObject parser = new JSONObject(response);
      String success = JsonUtil.getString(parser, "success");

      owner.messenger.showToast(success);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String response) {
    try {
      owner.sendButton.hideLoading();

      JSONObject parser = new JSONObject(response);
      String error = JsonUtil.getString(parser, "error");

      Utils.showDialog(owner.activity, error);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
