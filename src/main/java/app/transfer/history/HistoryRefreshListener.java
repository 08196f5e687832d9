/*
 * Swipe-to-refresh handler for the transfer history screen.
 */
package app.transfer.history;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;

public class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransferHistoryFragment fragment;
    public HistoryRefreshListener(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Cancels pending requests under the fragment's tag, so an earlier page response cannot
        // arrive after the reload starts.
        AppController.getInstance().cancelPendingRequests(this.fragment.requestTag);
        this.fragment.loadTransfers(true);
        // Stops the swipe spinner at once, because loadTransfers(true) shows its own loading state
        // in the progress view.
        this.fragment.swipeRefresh.setRefreshing(false);
    }
}
