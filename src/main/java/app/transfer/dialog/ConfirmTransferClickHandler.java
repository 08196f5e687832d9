/*
 * Handles the confirm dialog's save button: it shows the button's own loading state, sends the
 * transfer with confirmed set and no progress activity, and routes the result to
 * TransferBalanceResultCallback.
 */
package app.transfer.dialog;

import app.transfer.api.TransferBalanceRequest;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class ConfirmTransferClickHandler implements MyButton.ClickListener {

    public final ConfirmTransferDialog dialog;

    public ConfirmTransferClickHandler(ConfirmTransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.saveButton.showLoading();
        TransferBalanceRequest request = new TransferBalanceRequest(dialog.context, null, dialog.tag);
        request.requestTransfer(dialog.points, dialog.user, true, new TransferBalanceResultCallback(dialog));
    }
}
