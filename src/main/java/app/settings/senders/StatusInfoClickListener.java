/*
 * Opens an add-sender dialog in the activity's context when clicked. It passes an anonymous
 * listener that overrides no methods.
 */
package app.settings.senders;

import android.view.View;

import app.senderids.dialogs.AddSenderDialog;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class StatusInfoClickListener implements View.OnClickListener {
  public final SendersIdsActivity activity;

  public StatusInfoClickListener(SendersIdsActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AddSenderDialog addSenderDialog = new AddSenderDialog(activity.context, new AddSenderDialog.AddSenderDialogListener() {
    });
    addSenderDialog.show();
  }
}
