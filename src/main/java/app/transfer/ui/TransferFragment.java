/*
 * Shows a user's transfer history in a paged RecyclerView and starts balance transfers.
 * onCreateView wires up the views, the swipe-refresh listener and a TransferHistoryState, then
 * loads the first page. loadPage posts the page number and passes the reply to
 * TransferHistoryResponse, together with an anonymous callback that puts the records into the
 * adapter and creates the adapter on first use. The listener and handler classes in this package
 * read the adapter, loader and progress views straight from public fields, so onCreateView must
 * have run before startTransfer or a refresh.
 */
package app.transfer.ui;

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

import app.transfer.adapter.TransferHistoryAdapter;
import app.transfer.api.TransferBalanceRequest;
import app.transfer.api.TransferHistoryResponse;
import app.transfer.api.TransferHistoryState;
import app.transfer.model.TransferRecord;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the transfer history
 */
public class TransferFragment extends Fragment {

    public String phoneNumber = "";
    public String tag = "TransferFragment";

    // ui
    public Activity activity;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ProgressActivity progress;
    public ProgressActivity recyclerProgress;
    public TransferHistoryAdapter adapter;

    // state
    public TransferHistoryState loader;

    // info about the current page
    public ArrayList<TransferRecord> transfers = new ArrayList<>();
    public boolean canTransfer = false;

    public TransferFragment(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Used when the system recreates the fragment; onCreateView then takes the number from the
     * screen.
     */
    public TransferFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // After the system recreates the fragment, the no-argument constructor leaves phoneNumber
        // empty, so it is read from the host, which is cast to TransferBalanceActivity.
        if (savedInstanceState != null)
            phoneNumber = ((TransferBalanceActivity) activity).phoneNumber;

        rootView = inflater.inflate(R.layout.fragment_transfer, container, false);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progress = rootView.findViewById(R.id.progressActivity);

        recyclerProgress = rootView.findViewById(R.id.progressActivityRecyclerView);

        // configure listeners
        refreshLayout.setOnRefreshListener(new TransferRefreshListener(this));

        // The fragment's tag becomes the request tag, which TransferRefreshListener uses to cancel
        // pending requests.
        loader = new TransferHistoryState(activity, progress, tag);

        loadPage(true);

        return rootView;
    }

    /**
     * Shows the loading view, then sends the amount and reference; TransferResultHandler restores
     * the content view whichever way the request ends.
     */
    public static void startTransfer(TransferFragment fragment, String amount, String reference) {
        fragment.progress.showLoading();
        new TransferBalanceRequest(fragment.activity, fragment.progress, fragment.tag).requestTransfer(
                amount, reference, false, new TransferResultHandler(fragment, reference));
    }

    /**
     * loads the next page of transfer data
     *
     * @param reset whether to start again from the first page, showing the loading indicator
     */
    public final void loadPage(Boolean reset) {
        // The reset flag also decides whether the full-screen loading view is shown.
        boolean showLoading = reset;
        TransferHistoryState.TransferHistoryListener listener = new TransferFragmentCallback() {
            @Override
            public void onHistoryLoaded(ArrayList<TransferRecord> records, boolean canTransfer, int total) {
                TransferFragment.this.canTransfer = canTransfer;

                transfers = records;
                // A single record is treated as no transfers, which matches the lone placeholder
                // row that a reset starts the list with; the adapter still gets that list, and the
                // not-found message is shown.
                if (transfers.size() == 1) {
                    if (adapter != null) {
                        adapter.records = transfers;
                        adapter.notifyDataSetChanged();
                    } else
                        setupAdapter(TransferFragment.this, transfers);
                    // The field then points to a fresh list, while the adapter keeps the list it
                    // was just given.
                    transfers = new ArrayList<>();
                    progress.showContent();
                    recyclerProgress.showEmpty(activity.getResources().getString(R.string.Transfer_not_found), "");
                } else {
                    if (adapter != null) {
                        adapter.records = transfers;
                        adapter.notifyDataSetChanged();
                    } else
                        setupAdapter(TransferFragment.this, transfers);

                    progress.showContent();
                    recyclerProgress.showContent();
                }
            }
        };
        try {
            // Set before the request goes out; the same loader is passed to
            // TransferHistoryResponse.
            loader.loading = true;
            if (showLoading) {
                loader.progressActivity.showLoading();
                // A reset goes back to page 1 with a list that holds only a placeholder record
                // with id -1, so earlier pages are dropped.
                loader.page = 1;
                // start again with only the placeholder row
                loader.records = new ArrayList<>();
                loader.records.add(new TransferRecord("-1", "", "", "", "", "", "", ""));
            }
            HashMap<String, String> params = new HashMap<>();
            // Only the page number is posted, together with the loader's token; for example, a
            // reset sends page=1.
            params.put("page", String.valueOf(loader.page));
            new VolleyResponse(loader.context, loader.progressActivity).postRequest(params, "cpanel/trans_balance", loader.token,
                    new TransferHistoryResponse(loader, listener));
        } catch (Exception e) {
            // Any exception while building or sending the request is logged and the method
            // returns.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each history page; TransferHistoryResponse reaches the fragment through it.
     */
    public abstract class TransferFragmentCallback implements TransferHistoryState.TransferHistoryListener {
        /**
         * loadPage makes a new implementation on each call, so every page's records reach this
         * fragment's fields.
         */
        public abstract void onHistoryLoaded(ArrayList<TransferRecord> records, boolean canTransfer, int total);

        // A failed page shows the server's error text as the empty state.
        public void onHistoryError(String error) {
            // showContent runs before showEmpty, so any loading view is replaced by the error
            // text.
            progress.showContent();
            progress.showEmpty(error, "");
        }
    }

    /**
     * sets up the adapter for the recycler view
     *
     * @param fragment the fragment that owns the recycler view
     * @param records  the records to show
     */
    public static void setupAdapter(TransferFragment fragment, ArrayList records) {
        // Creates a new layout manager and adapter on each call, reading canTransfer and
        // phoneNumber at that moment; later pages only swap the records, so a changed canTransfer
        // reaches only an adapter built afterwards.
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
        fragment.adapter = new TransferHistoryAdapter(fragment.activity, records,
                fragment.canTransfer, fragment.phoneNumber, R.layout.fragment_transfer_row,
                new TransferRowListener(fragment));

        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
