/*
 * Selects the paypal option in the confirm dialog: it flips the radio images and flags, switches
 * the amounts to USD and cents, and sets paymentMethod to "2", which ProceedRechargeListener sends
 * as pay_method.
 */
package app.store.recharge;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

public class SelectPaypalListener implements View.OnClickListener {

    public final ConfirmRechargeDialog dialog;

    public SelectPaypalListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the already selected option change nothing.
        if (dialog.paypalNotSelected) {
            dialog.knetImage.setImageResource(R.drawable.uncheck);
            dialog.paypalImage.setImageResource(R.drawable.check_radio);
            dialog.knetNotSelected = true;
            dialog.paypalNotSelected = false;
            dialog.kwdCurrency = false;
            dialog.totalAmountView.setText(dialog.usdPrice + " USD");
            dialog.priceView.setText(dialog.centsPrice + " cents/sms");
            dialog.paymentMethod = "2";
        }
    }
}
