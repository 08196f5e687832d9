/*
 * Parses the JSON reply of a delete request and reports it through a profile-save listener. On
 * success the reply's success text goes to its onSuccess. On failure the listener's activity
 * update button stops loading and the error text is shown in a dialog.
 */
package app.settings.senders.delete;

import app.util.JsonUtil;

import app.common.Utils;
import app.profile.update.UpdateProfileSaveListener;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderDeleteCallback implements VolleyResponse.ResponseCallback {
  public final DeleteRequest.DeleteRequestCallback callback;

  public SenderDeleteCallback(DeleteRequest request, DeleteRequest.DeleteRequestCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String success = JsonUtil.getString(jsonObject, "success");
      ((UpdateProfileSaveListener) this.callback).onSuccess(success);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String error = JsonUtil.getString(jsonObject, "error");
      // The callback must be an UpdateProfileSaveListener. Any other implementation makes the cast
      // throw ClassCastException, which the JSONException catch does not handle.
      UpdateProfileSaveListener proxy = (UpdateProfileSaveListener) this.callback;
      proxy.activity.updateButton.hideLoading();
      Utils.showDialog(proxy.activity.context, error);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
