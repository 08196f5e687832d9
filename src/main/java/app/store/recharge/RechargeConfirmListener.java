/*
 * Holds the StoreFragment that confirmRecharge creates it for, and is passed to
 * PointsPurchaseListener as its PaymentCallback.
 */
package app.store.recharge;

import app.points.purchase.PaymentRequestHolder;

/**
 * Callback for the recharge confirmation request
 */
public class RechargeConfirmListener implements PaymentRequestHolder.PaymentCallback {

    public final StoreFragment fragment;

    public RechargeConfirmListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

}
