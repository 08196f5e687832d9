/*
 * Wraps the senders activity as a senders-adapter listener, and the delete click listener reaches
 * the activity through it.
 */
package app.settings.senders;

import app.senderids.adapter.SendersAdapter;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class SendersActivityHolder implements SendersAdapter.SendersAdapterListener {
  public final SendersIdsActivity activity;

  public SendersActivityHolder(SendersIdsActivity activityRef) {this.activity = activityRef;}
}
