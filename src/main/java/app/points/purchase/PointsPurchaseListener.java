/*
 * Handles a points purchase response. On success it reads price, total, points, the KWD and USD
 * amounts and a payment url, clears the fragment's loading state and opens ConfirmRechargeDialog
 * with them. On failure it shows the server's error in a dialog. The owner must be a
 * RechargeConfirmListener, because both paths take the fragment's progress view and context from
 * it.
 */
package app.points.purchase;

import app.common.Utils;
import app.store.recharge.ConfirmRechargeDialog;
import app.store.recharge.RechargeConfirmListener;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsPurchaseListener implements VolleyResponse.ResponseCallback {

    public final PaymentRequestHolder.PaymentCallback owner;

    /**
     * Only the owner is kept from the constructor arguments.
     */
    public PointsPurchaseListener(PaymentRequestHolder holder, PaymentRequestHolder.PaymentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);

            String price = JsonUtil.getString(resultJson, "price");
            String total = JsonUtil.getString(resultJson, "total");
            String points = JsonUtil.getString(resultJson, "points");

            String priceKwd = JsonUtil.getString(resultJson, "price_kwd");
            String totalKwd = JsonUtil.getString(resultJson, "total_kwd");
            String priceUsd = JsonUtil.getString(resultJson, "price_usd");
            String totalUsd = JsonUtil.getString(resultJson, "total_usd");

            String url = JsonUtil.getString(resultJson, "url");

            RechargeConfirmListener confirmListener = (RechargeConfirmListener) owner;

            // Leaves the loading state before the dialog opens over the content.
            confirmListener.fragment.progressView.showContent();
            ConfirmRechargeDialog dialog = new ConfirmRechargeDialog(confirmListener.fragment.activityContext
                    , price, total, points, url
                    , priceKwd, totalKwd, priceUsd, totalUsd);
            dialog.show();


        } catch (JSONException e) {
            // Malformed JSON leaves the progress view as it was, and no dialog appears.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String result) {
        try {

            JSONObject resultJson = new JSONObject(result);
            String error = JsonUtil.getString(resultJson, "error");

            RechargeConfirmListener confirmListener = (RechargeConfirmListener) owner;

            confirmListener.fragment.progressView.showContent();
            Utils.showDialog(confirmListener.fragment.activityContext, error);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
