/*
 * Completes a server logout for MainActivity. Both outcomes first hide progressView. Success
 * parses the reply, clears the session, finishes the activity's affinity, opens LoginActivity and
 * shows a logged-out toast. Failure shows the server's "error" text as a toast. A body that is not
 * JSON stops at the parse and is only logged.
 */
package app.menu;

import android.content.Intent;
import android.view.View;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutResponseHandler implements VolleyResponse.ResponseCallback {
  public final MainActivity activity;

  public LogoutResponseHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String response) {
    try {
      activity.progressView.showContent();
      activity.progressView.setVisibility(View.GONE);

      JSONObject parser = new JSONObject(response);
      JsonUtil.getString(parser, "success");

      // Clearing comes before leaving, so the session is gone even though the following steps are
      // not reversible.
      activity.sessionManager.clearSession();
      activity.finishAffinity();

      Intent intent = new Intent(activity, LoginActivity.class);
      // Passes FromHomeKey=true to LoginActivity. setFlags replaces rather than adds, so CLEAR_TOP
      // is the only flag on this intent.
      intent.putExtra("FromHomeKey", true);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);

      // Uses activity.context resources and runs after the activity was already told to finish.
      activity.helper.showToast(activity.context.getResources().getString(R.string.You_have_been_logged_out_successfully));


    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String response) {
    try {
      // The overlay shown by MainActivity.logout goes away here too, or it would cover the screen.
      activity.progressView.showContent();
      activity.progressView.setVisibility(View.GONE);
      JSONObject parser = new JSONObject(response);
      String error = JsonUtil.getString(parser, "error");
      activity.helper.showToast(error);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
