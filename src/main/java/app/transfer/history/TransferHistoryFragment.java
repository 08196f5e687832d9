/*
 * Shows the user's transfer history. onCreateView finds the views, creates the HistoryState with
 * the activity, progress view and tag, and loads page 1. loadTransfers posts the current page to
 * cpanel/tracker, and HistoryResponseHandler passes the parsed list to onPageLoaded. An empty list
 * shows an error screen with a reload button. Otherwise the list goes into the existing adapter,
 * or into a new one on the first load. Swipe refresh and the reload button both cancel pending
 * requests under requestTag and call loadTransfers(true).
 */
package app.transfer.history;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.transfer.history.adapter.HistoryAdapter;
import app.transfer.history.load.HistoryResponseHandler;
import app.transfer.history.load.HistoryState;
import app.transfer.history.model.HistoryItem;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferHistoryFragment extends Fragment {
    public View rootView;
    public Activity hostActivity;
    public HistoryState presenter;
    public RecyclerView recyclerView;
    public ProgressActivity progressActivity;
    public SwipeRefreshLayout swipeRefresh;
    public HistoryAdapter adapter;
    /**
     * Used to cancel pending requests, and handed to HistoryState, which tags each request with
     * it.
     */
    public String requestTag = "TransferFragment";
    public ArrayList<HistoryItem> transfers = new ArrayList<>();

    /**
     * With refresh true it shows loading, resets the page to 1 and clears HistoryState's items.
     * With false it requests HistoryState's current page.
     */
    public final void loadTransfers(Boolean refresh) {
        HistoryState handler = this.presenter;
        boolean reload = refresh;
        HistoryState.HistoryCallback historyCallback = new PageListener() {
            public void onPageLoaded(ArrayList<HistoryItem> fHistory, int page) {
                // Each loaded page replaces the whole list rather than being appended to it.
                TransferHistoryFragment.this.transfers = new ArrayList<>();
                TransferHistoryFragment.this.transfers = fHistory;
                // An empty page shows the empty-history error with a reload button.
                if (fHistory.size() == 0) {
                    TransferHistoryFragment.this.transfers = new ArrayList<>();
                    TransferHistoryFragment.this.progressActivity.showContent();
                    TransferHistoryFragment fragment = TransferHistoryFragment.this;
                    fragment.progressActivity.showError(TransferHistoryFragment.this.hostActivity.getResources().getString(R.string.empty_title_history), TransferHistoryFragment.this.hostActivity.getResources().getString(R.string.empty_dec_history), TransferHistoryFragment.this.hostActivity.getResources().getString(R.string.reload), TransferHistoryFragment.this.hostActivity.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppController.getInstance().cancelPendingRequests(TransferHistoryFragment.this.requestTag);
                            TransferHistoryFragment.this.loadTransfers(true);
                        }
                    });
                    return;
                }
                TransferHistoryFragment fragment = TransferHistoryFragment.this;
                HistoryAdapter existing = fragment.adapter;
                // After the first load, the adapter is reused: it is pointed at the new list and
                // notified, so the layout manager is set only once.
                if (existing != null) {
                    existing.items = fragment.transfers;
                    existing.notifyDataSetChanged();
                } else {
                    ArrayList<HistoryItem> list = fragment.transfers;
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.hostActivity));
                    // Created once, with the history row layout and a HistoryAdapterCallback
                    // linked to this fragment.
                    HistoryAdapter histAdapter = fragment.adapter = new HistoryAdapter(fragment.hostActivity, list, R.layout.fragment_history_row, new HistoryAdapterCallback(fragment));
                    fragment.recyclerView.setAdapter(histAdapter);

                }
                TransferHistoryFragment.this.progressActivity.showContent();
            }

        };
        try {
            handler.loading = true;
            if (reload) {
                handler.progress.showLoading();
                handler.page = 1;
                handler.items = new ArrayList<>();
            }
            HashMap<String, String> params = new HashMap();
            // For example, after a refresh this sends page "1".
            params.put("page", String.valueOf(handler.page));
            // Context, progress view and tag come from HistoryState, not directly from the
            // fragment.
            new VolleyResponse(handler.context, handler.progress).postRequest(params, "cpanel/tracker", handler.requestTag, new HistoryResponseHandler(handler, historyCallback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each history page; HistoryResponseHandler reaches the fragment through it.
     */
    public abstract class PageListener implements HistoryState.HistoryCallback {
        public final TransferHistoryFragment fragment = TransferHistoryFragment.this;

        public abstract void onPageLoaded(ArrayList<HistoryItem> items, int total);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.hostActivity = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_history, container, false);
        this.swipeRefresh = ((SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refresh_layout));
        this.recyclerView = ((RecyclerView) this.rootView.findViewById(R.id.recyclerView));
        this.progressActivity = ((ProgressActivity) this.rootView.findViewById(R.id.progressActivity));
        this.swipeRefresh.setOnRefreshListener(new HistoryRefreshListener(this));
        // Must be created before loadTransfers, which reads its fields.
        this.presenter = new HistoryState(this.hostActivity, this.progressActivity, this.requestTag);
        // The first load resets to page 1 and shows the loading state.
        loadTransfers(true);
        return this.rootView;
    }
}
