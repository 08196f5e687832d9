/*
 * Selects the knet option in the confirm dialog: it flips the radio images and flags, switches the
 * amounts to KWD and fils, and sets paymentMethod to "1".
 */
package app.store.recharge;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

public class SelectKnetListener implements View.OnClickListener {

    public final ConfirmRechargeDialog dialog;

    public SelectKnetListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A tap while knet is already selected changes nothing.
        if (dialog.knetNotSelected) {
            dialog.knetImage.setImageResource(R.drawable.check_radio);
            dialog.paypalImage.setImageResource(R.drawable.uncheck);
            dialog.knetNotSelected = false;
            dialog.paypalNotSelected = true;
            dialog.kwdCurrency = true;
            dialog.totalAmountView.setText(dialog.kwdPrice + " KWD");
            dialog.priceView.setText(dialog.filsPrice + " fils/sms");
            dialog.paymentMethod = "1";
        }
    }
}
