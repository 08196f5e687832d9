/*
 * Starts a promo price check when the calculate area is tapped, using the dialog's points and the
 * typed code, and hands the result to PromoResponseListener.
 */
package app.store.recharge;

import android.view.View;

import app.common.Utils;
import app.points.purchase.PointsCalculator;

public class PromoApplyListener implements View.OnClickListener {

    public final ConfirmRechargeDialog dialog;

    public PromoApplyListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // isValid gates the request; when it returns false nothing is sent and the calculate icon
        // stays in place.
        if (dialog.promoInput.isValid()) {
            Utils.hideKeyboard(dialog.context);
            String points = dialog.points;
            String promoCode = dialog.promoInput.editText.getText().toString();

            // show loading while the promo price is calculated
            dialog.calculateImage.setVisibility(View.GONE);
            dialog.calculateLoader.setVisibility(View.VISIBLE);

            PointsCalculator request = new PointsCalculator(dialog.context, null, dialog.requestTag);
            request.calculatePrice(points, promoCode, new PromoResponseListener(dialog));
        }
    }
}
