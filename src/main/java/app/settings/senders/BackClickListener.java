/*
 * Closes the senders screen by finishing the held activity when the view it is attached to is
 * clicked.
 */
package app.settings.senders;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class BackClickListener implements View.OnClickListener {
  public final SendersIdsActivity activity;

  public BackClickListener(SendersIdsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
