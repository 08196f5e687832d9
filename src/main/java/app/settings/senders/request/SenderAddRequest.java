/*
 * Posts a sender id to the add-sender endpoint and turns the JSON reply into a confirmation call.
 * Build it with the context, progress view and request tag, then call addSender. On success five
 * reply fields go to onConfirmed in order. On failure the callback dialog's save button stops
 * loading and the error text is shown.
 */
package app.settings.senders.request;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import app.common.Utils;
import app.senderids.dialogs.SendConfirmCallback;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderAddRequest {
  public Context context;
  public ProgressActivity progress;

  public String tag = "";

  public SenderAddRequest(Context context, ProgressActivity progressActivity, String tag) {
    this.context = context;
    this.progress = progressActivity;

    this.tag = tag;
  }

  /**
   * Receives the sender, a title, an amount and two prices, each as the reply's raw string.
   */
  public interface AddSenderCallback {
    void onConfirmed(String senderId, String title, String amount, String priceKwd, String priceUsd);
  }

  /**
   * The callback must be a SendConfirmCallback, because both reply paths cast to it before using
   * it.
   */
  public void addSender(String senderId, AddSenderCallback callback) {
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put("sender", senderId);

      VolleyResponse vResp = new VolleyResponse(context, progress);
      vResp.postRequest(params, "cpanel/add_sender", tag, new VolleyResponse.ResponseCallback() {
        @Override
        public void onSuccess(String response) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            String senderId = JsonUtil.getString(jsonObject, "sender");
            // The reply's url field fills the title parameter and its amount field fills the
            // amount parameter, matching the order onConfirmed declares.
            String senderName = JsonUtil.getString(jsonObject, "url");
            String purpose = JsonUtil.getString(jsonObject, "amount");
            String priceKwd = JsonUtil.getString(jsonObject, "price_kwd");
            String priceUsd = JsonUtil.getString(jsonObject, "price_usd");
            ((SendConfirmCallback) callback).onConfirmed(senderId, senderName, purpose, priceKwd, priceUsd);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(String response) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            String errorText = JsonUtil.getString(jsonObject, "error");
            ((SendConfirmCallback) callback).dialog.saveButton.hideLoading();
            Utils.showDialog(((SendConfirmCallback) callback).dialog.context, errorText);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      // Any exception while building or sending the request is only logged, so the callback is
      // never called.
      Log.d("Exception", e.toString());
    }
  }
}
