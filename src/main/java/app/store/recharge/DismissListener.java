/*
 * Closes the confirm-recharge dialog when its cancel button is tapped, with no request or state
 * change.
 */
package app.store.recharge;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final ConfirmRechargeDialog dialog;

    public DismissListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
