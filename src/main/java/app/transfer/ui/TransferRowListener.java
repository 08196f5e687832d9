/*
 * Implements the adapter's listener type and keeps only a reference to the owning fragment, which
 * the adapter receives through setupAdapter.
 */
package app.transfer.ui;

import app.transfer.adapter.TransferHistoryAdapter;

/**
 * handles events from the RecyclerView
 *
 */
public class TransferRowListener implements TransferHistoryAdapter.TransferAdapterListener {

    public final TransferFragment fragment;

    public TransferRowListener(TransferFragment fragment) {
        this.fragment = fragment;
    }
}
