/*
 * Stores the balance returned by the server and refreshes the side menu. On success, the "balance"
 * string is written under keyBalance and committed synchronously before notifyDataSetChanged, so
 * the menu rebinds only after the write. On failure, the "error" field is parsed and nothing else
 * happens.
 */
package app.menu;

import app.common.SessionPrefs;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResponseHandler implements VolleyResponse.ResponseCallback {
  public final MainActivity activity;

  public BalanceResponseHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String response) {
    try {
      JSONObject parser = new JSONObject(response);
      String balance = JsonUtil.getString(parser, "balance");
      SessionPrefs prefs = activity.sessionManager;
      prefs.editor.putString(prefs.keyBalance, balance);
      prefs.editor.commit();
      activity.menuAdapter.notifyDataSetChanged();

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onFailure(String response) {
    try {
      JSONObject parser = new JSONObject(response);
      JsonUtil.getString(parser, "error");

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
