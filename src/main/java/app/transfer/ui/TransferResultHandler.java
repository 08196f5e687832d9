/*
 * Receives the outcome of a transfer started by TransferFragment.startTransfer and restores the
 * fragment's content view either way. Success opens a confirmation dialog, and failure shows the
 * error message in a dialog.
 */
package app.transfer.ui;

import app.common.Utils;
import app.transfer.api.TransferBalanceRequest;
import app.transfer.dialog.ConfirmTransferDialog;

/**
 * callback to receive result of making a transfer
 *
 */
public class TransferResultHandler implements TransferBalanceRequest.TransferBalanceCallback {

    public final TransferFragment fragment;

    public final String reference;

    public TransferResultHandler(TransferFragment fragment, String reference) {
        this.fragment = fragment;
        this.reference = reference;
    }

    @Override
    public void onSuccess(String points, String name, String ref) {
        fragment.progress.showContent();
        // The dialog gets the reference given at construction, not the ref argument from the
        // reply.
        new ConfirmTransferDialog(fragment.activity, points, name, reference).show();
    }

    @Override
    public void onFailure(String errorMsg) {
        Utils.showDialog(fragment.activity, errorMsg);
        fragment.progress.showContent();
    }
}
