/*
 * Handles swipe-to-refresh on the senders screen by reloading the sender list.
 */
package app.settings.senders;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class SendersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final SendersIdsActivity activity;

  public SendersRefreshListener(SendersIdsActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    // Requests still pending under the activity tag are cancelled first, so their responses are
    // not delivered after the reload starts.
    AppController.getInstance().cancelPendingRequests(this.activity.tag);
    this.activity.loadSenderIds(true);
    this.activity.swipeRefresh.setRefreshing(false);
  }
}
