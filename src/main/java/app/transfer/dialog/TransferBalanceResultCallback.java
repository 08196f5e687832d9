/*
 * Ends the confirm dialog's transfer request: on success it stops the save button's loading state,
 * shows the server message and closes the dialog; on failure it shows the error and leaves the
 * dialog open so the user can retry or cancel.
 */
package app.transfer.dialog;

import app.common.Utils;

import app.transfer.api.TransferBalanceRequest;

public class TransferBalanceResultCallback implements TransferBalanceRequest.TransferBalanceCallback {

    public final ConfirmTransferDialog dialog;

    public TransferBalanceResultCallback(ConfirmTransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String points, String username, String message) {
        dialog.saveButton.hideLoading();
        Utils.showDialog(dialog.context, message);
        dialog.dismiss();
    }

    @Override
    public void onFailure(String error) {
        dialog.saveButton.hideLoading();
        Utils.showDialog(dialog.context, error);
    }
}
