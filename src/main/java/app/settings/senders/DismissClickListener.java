package app.settings.senders;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

/**
 * Only dismisses the dialog; no request is sent and no state changes.
 */
public class DismissClickListener implements View.OnClickListener {

  public final CustomAlertDialog di;

  public DismissClickListener(SendersActivityHolder holder, CustomAlertDialog di) {
    this.di = di;
  }

  @Override
  public void onClick(View v) {
    di.dismiss();
  }
}
