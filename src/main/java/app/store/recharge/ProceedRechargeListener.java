/*
 * Sends the recharge request when the dialog's save button is tapped, and passes the dialog on to
 * ProceedResponseListener for the reply.
 */
package app.store.recharge;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

public class ProceedRechargeListener implements MyButton.ClickListener {

    public final ConfirmRechargeDialog dialog;

    public ProceedRechargeListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // When the dialog holds no points, nothing is sent and the button's loading state is not
        // started.
        if (!dialog.points.equals("")) {
            String points = dialog.points;
            try {
                dialog.saveButton.showLoading();

                HashMap<String, String> params = new HashMap<>();
                params.put("points", points);
                params.put("pay_method", dialog.paymentMethod);
                // promo_code is sent only after a code was accepted in the promo alert;
                // PromoResponseListener resets promoCode to empty on a failed check.
                if (!dialog.promoCode.equals("")) {
                    params.put("promo_code", dialog.promoCode);
                }

                VolleyResponse request = new VolleyResponse(dialog.context, null);
                request.postRequest(params, "cpanel/proceed_recharge", dialog.requestTag, new ProceedResponseListener(dialog));
            } catch (Exception exception) {
                Log.d("Exception", exception.toString());
            }
        }
    }
}
