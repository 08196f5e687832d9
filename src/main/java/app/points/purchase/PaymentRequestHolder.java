/*
 * Holds the context, progress view and token for a payment request. Its callback type marks the
 * owner that PointsPurchaseListener reports to.
 */
package app.points.purchase;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class PaymentRequestHolder {
    public Context context;
    public String token = "";
    public ProgressActivity progressActivity;

    public PaymentRequestHolder(Context context , ProgressActivity progressActivity , String token  ){
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }


    /**
     * An empty callback type. PointsPurchaseListener casts it to RechargeConfirmListener.
     */
    public interface PaymentCallback{

    }
}
