/*
 * Handles the result of a promo price check for the confirm dialog, first swapping the loader back
 * to the calculate icon in both callbacks. A non-empty error clears promoCode and is shown. An
 * empty one opens an alert whose Apply choice copies the four new prices and the code into the
 * dialog, then redraws the amounts in the selected currency. The dialog's prices change only when
 * the user confirms that alert.
 */
package app.store.recharge;

import android.view.View;

import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.points.purchase.PointsCalculator;

import com.lorlarix.uigtcandnew.R;

public class PromoResponseListener implements PointsCalculator.PriceCallback {

    public final ConfirmRechargeDialog dialog;

    public PromoResponseListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPricesCalculated(String fils, String kwd, String cents, String usd, String error) {
        dialog.calculateImage.setVisibility(View.VISIBLE);
        dialog.calculateLoader.setVisibility(View.GONE);

        // A non-empty error means the code is rejected, and the prices passed to this call are
        // ignored.
        if (!error.equals("")) {
            dialog.promoCode = "";
            Utils.showDialog(dialog.context, error);
        } else {
            final CustomAlertDialog alert = new CustomAlertDialog(dialog.context, "",
                    dialog.context.getResources().getString(R.string.Apply));

            alert.message = dialog.context.getResources().getString(R.string.Congrats_You_have_got_a_Valid_Promotion_Code);

            alert.cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining clears the typed code but leaves promoCode and the prices as they
                    // were.
                    dialog.promoInput.editText.setText("");
                    alert.dismiss();
                }
            };

            alert.okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.filsPrice = fils;
                    dialog.kwdPrice = kwd;
                    dialog.centsPrice = cents;
                    dialog.usdPrice = usd;
                    // The code is read from the input again at confirm time, so any edit made
                    // after the check is what gets sent.
                    dialog.promoCode = dialog.promoInput.editText.getText().toString();

                    // Example: with the paypal option selected, kwdCurrency is false, so the
                    // labels become usd + " USD" and cents + " cents/sms".
                    if (dialog.kwdCurrency) {
                        dialog.totalAmountView.setText(dialog.kwdPrice + " KWD");
                        dialog.priceView.setText(dialog.filsPrice + " fils/sms");
                    } else {
                        dialog.totalAmountView.setText(dialog.usdPrice + " USD");
                        dialog.priceView.setText(dialog.centsPrice + " cents/sms");
                    }

                    alert.dismiss();
                }
            };

            alert.show();
        }

        Utils.hideKeyboard(dialog.context);
    }

    @Override
    public void onError(String result) {
        dialog.promoCode = "";
        Utils.showDialog(dialog.context, result);
        dialog.calculateImage.setVisibility(View.VISIBLE);
        dialog.calculateLoader.setVisibility(View.GONE);
    }
}
