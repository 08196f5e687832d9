/*
 * Wraps the senders activity as a request callback; AddSenderResponseHandler casts its callback to
 * this type to reach the activity.
 */
package app.settings.senders;

import app.settings.senders.request.SenderRequestContext;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class SendersActivityRef implements SenderRequestContext.SenderRequestCallback {
  public final SendersIdsActivity activity;

  public SendersActivityRef(SendersIdsActivity activityRef) {
    this.activity = activityRef;
  }
}
