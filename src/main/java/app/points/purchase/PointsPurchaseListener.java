package app.points.purchase;

import app.common.Utils;
import app.store.recharge.ConfirmRechargeDialog;
import app.store.recharge.RechargeConfirmListener;

import b.t.u;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the payment reply. On success it opens a ConfirmRechargeDialog with the returned prices,
 * points and url; on failure it shows the server's error text.
 */
public class PointsPurchaseListener implements VolleyResponse.ResponseCallback {

    public final PaymentRequestHolder.PaymentCallback owner;

    /**
     * The holder argument is not kept.
     */
    public PointsPurchaseListener(PaymentRequestHolder holder, PaymentRequestHolder.PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);

            String price = u.c(resultJson, "price");
            String total = u.c(resultJson, "total");
            String points = u.c(resultJson, "points");

            String priceKwd = u.c(resultJson, "price_kwd");
            String totalKwd = u.c(resultJson, "total_kwd");
            String priceUsd = u.c(resultJson, "price_usd");
            String totalUsd = u.c(resultJson, "total_usd");

            String url = u.c(resultJson, "url");

            // owner must be a RechargeConfirmListener. Any other PaymentCallback makes this cast
            // throw a ClassCastException, which the JSONException catch does not handle.
            RechargeConfirmListener confirmListener = (RechargeConfirmListener) owner;

            // The progress view goes back to content before the dialog opens; the failure branch
            // does the same before its error dialog.
            confirmListener.fragment.progressView.showContent();
            ConfirmRechargeDialog dialog = new ConfirmRechargeDialog(confirmListener.fragment.activityContext
                    , price, total, points, url
                    , priceKwd, totalKwd, priceUsd, totalUsd);
            dialog.show();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String result) {
        try {

            JSONObject resultJson = new JSONObject(result);
            String error = u.c(resultJson, "error");

            RechargeConfirmListener confirmListener = (RechargeConfirmListener) owner;

            confirmListener.fragment.progressView.showContent();
            Utils.showDialog(confirmListener.fragment.activityContext, error);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
