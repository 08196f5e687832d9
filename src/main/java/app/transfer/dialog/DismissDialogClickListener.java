/*
 * Closes the confirmation dialog when its cancel button is clicked, with no other effect.
 */
package app.transfer.dialog;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final ConfirmTransferDialog dialog;

    public DismissDialogClickListener(ConfirmTransferDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
