/*
 * Links the history adapter to TransferHistoryFragment by keeping a reference to the fragment.
 */
package app.transfer.history;

import app.transfer.history.adapter.HistoryAdapter;

public class HistoryAdapterCallback implements HistoryAdapter.TransferAdapterListener {
    public final TransferHistoryFragment fragment;

    public HistoryAdapterCallback(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }


}
