/*
 * Mirror of the knet click for the paypal option: while paypalSelected is true it marks that
 * option, shows paypalAmount with a USD suffix, sets paymentMethod to "2" and hands the flag back
 * to knetSelected.
 */
package app.senderids.dialogs;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

public class PaypalOptionClick implements View.OnClickListener {
    private final AddSenderDialog dialog;

    public PaypalOptionClick(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        if (dialog.paypalSelected) {
            dialog.knetCheck.setImageResource(R.drawable.uncheck);
            dialog.paypalCheck.setImageResource(R.drawable.check_radio);
            dialog.knetSelected = true;
            dialog.paypalSelected = false;

            dialog.totalAmountView.setText(dialog.paypalAmount + " USD");
            dialog.paymentMethod = "2";
        }
    }
}
