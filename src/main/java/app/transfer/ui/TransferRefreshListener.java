/*
 * Reloads the history from the first page on a swipe. Requests carrying the fragment's tag are
 * cancelled before the reset request is sent.
 */
package app.transfer.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlarix.uigtcandnew.Common.AppController;

/**
 * reloads the transfers on swipe refresh
 */
public class TransferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TransferFragment fragment;

    public TransferRefreshListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AppController.getInstance().cancelPendingRequests(fragment.tag);
        fragment.loadPage(true);
        // The swipe spinner is hidden at once, because loadPage shows its own loading view.
        fragment.refreshLayout.setRefreshing(false);
    }
}
