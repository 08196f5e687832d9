/*
 * Logs the user out locally using the context and session manager held by the given
 * VolleyResponse. It clears the session, starts LoginActivity in a new, cleared task, then
 * finishes the current activity and its affinity. The context must be an Activity for those last
 * casts, and any exception is only logged.
 */
package app.logout;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

public class LogoutClickListener implements View.OnClickListener {
  public final VolleyResponse response;

  public LogoutClickListener(VolleyResponse response) {
    this.response = response;
  }

  @Override
  public void onClick(View view) {
    try {
      response.sessionManager.clearSession();

      Intent intent = new Intent(response.context, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      response.context.startActivity(intent);

      ((Activity) response.context).finishAffinity();
      ((Activity) response.context).finish();

    } catch (Exception ex) {
      Log.d("", ex.toString());
    }
  }
}
