/*
 * Shows a confirmation dialog for buying a number of points, keeping the order's state in public
 * fields: prices in both currencies, payment method and promo code. onCreate binds the views,
 * shows the KWD amounts and gives each control a listener that holds this dialog, and those
 * listeners read and change the fields directly. The selection listeners switch paymentMethod and
 * the shown currency. The promo listeners replace the prices and promoCode, and
 * ProceedRechargeListener sends points, paymentMethod and promoCode.
 */
package app.store.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class ConfirmRechargeDialog extends Dialog {

    public MyButton saveButton;
    public Button cancelButton;

    public final Context context;

    public LinearLayout knetLayout;
    public LinearLayout paypalLayout;
    public ImageView knetImage;
    public ImageView paypalImage;

    public ImageView calculateImage;
    public MyEditText promoInput;

    public LinearLayout calculateLayout;
    public AVLoadingIndicatorView calculateLoader;

    public TextView pointsView;
    public TextView totalAmountView;
    public TextView priceView;

    public String requestTag = "ConfirmRechargeDialogue";

    public String points = "";
    /**
     * Both flags start true so the first tap on either option is handled; each selection listener
     * sets its own flag false and the other true, so repeat taps on the current option do nothing.
     */
    public boolean knetNotSelected = true;
    public boolean paypalNotSelected = true;
    /**
     * True while amounts are shown in KWD and fils; PromoResponseListener reads it to decide which
     * currency to redraw after a promo is applied.
     */
    public boolean kwdCurrency = true;

    public String filsPrice = "";
    public String kwdPrice = "";
    public String centsPrice = "";
    public String usdPrice = "";
    public String paymentMethod = "";
    /**
     * Empty means no promo code is applied; ProceedRechargeListener only sends promo_code when
     * this is non-empty.
     */
    public String promoCode = "";

    public ConfirmRechargeDialog(Context context, String price, String total, String points,
                                 String url, String filsPrice, String kwdPrice, String centsPrice,
                                 String usdPrice) {
        super(context);

        this.context = context;
        this.points = points;
        this.filsPrice = filsPrice;
        this.kwdPrice = kwdPrice;
        this.centsPrice = centsPrice;
        this.usdPrice = usdPrice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialogue_confirm_recharge);

        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);

        knetLayout = findViewById(R.id.linearknet);
        paypalLayout = findViewById(R.id.linearPaypal);
        knetImage = findViewById(R.id.imageViewknet);
        paypalImage = findViewById(R.id.imageViewPaypal);

        calculateImage = findViewById(R.id.imageViewCalculatePromotion);
        promoInput = findViewById(R.id.editTextPromotion);
        calculateLayout = findViewById(R.id.linearLayoutCalculatePromotion);
        calculateLoader = findViewById(R.id.loadingCalculatePromotion);

        TextView title = findViewById(R.id.textViewTitle);

        pointsView = findViewById(R.id.textViewPoints);
        totalAmountView = findViewById(R.id.textViewTotalAmount);
        priceView = findViewById(R.id.textViewPrice);

        pointsView.setText(points);
        totalAmountView.setText(kwdPrice + " KWD");
        priceView.setText(filsPrice + " fils/sms");

        // "1" is the value SelectKnetListener sets, so it is the pay_method sent if no option is
        // ever tapped, matching the KWD labels shown above.
        paymentMethod = "1";

        knetLayout.setOnClickListener(new SelectKnetListener(this));
        paypalLayout.setOnClickListener(new SelectPaypalListener(this));
        // MyButton takes its handler through a clickListener field rather than setOnClickListener.
        saveButton.clickListener = new ProceedRechargeListener(this);
        calculateLayout.setOnClickListener(new PromoApplyListener(this));
        cancelButton.setOnClickListener(new DismissListener(this));
    }
}
