/*
 * Edit-sender dialog listener that defines nothing beyond an empty constructor.
 */
package app.settings.senders;

import app.senderids.dialogs.EditSenderDialog;

public class NoOpDialogCallback implements EditSenderDialog.EditSenderDialogListener {
  public NoOpDialogCallback(SendersActivityHolder h) {}
}
