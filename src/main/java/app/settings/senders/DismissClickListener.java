/*
 * Closes the given custom alert dialog when the view it is attached to is clicked, and does
 * nothing else.
 */
package app.settings.senders;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class DismissClickListener implements View.OnClickListener {

  public final CustomAlertDialog dialog;

  public DismissClickListener(SendersActivityHolder holder, CustomAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
