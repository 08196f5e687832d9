/*
 * Runs a two-step add-sender flow in one dialog. The first save click, with a valid name, makes
 * ProceedAction send the name through SenderAddRequest; SendConfirmCallback then stores the
 * returned sender id and both prices, swaps the input panel for the confirm panel and sets
 * confirmed. The second save click posts the id, default flag and payment method, and
 * SendSenderCallback opens the returned url in WebViewActivity. KnetOptionClick and
 * PaypalOptionClick change the method and total between the two clicks, and all these helpers
 * share state through this dialog's public fields.
 */
package app.senderids.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class AddSenderDialog extends Dialog {

    public final Context context;
    /**
     * Passed as the tag of both requests this dialog sends.
     */
    public  String requestTag = "AddSubUsersDialogue";

    public MyButton saveButton;
    public Button cancelButton;
    public MyEditText nameInput;

    public LinearLayout inputLayout;
    public LinearLayout confirmLayout;
    public LinearLayout knetOption;
    public LinearLayout paypalOption;
    public CheckBox makeDefaultBox;

    public TextView titleView;
    public TextView senderIdView;
    public TextView totalAmountView;

    public ImageView knetCheck;
    public ImageView paypalCheck;

    public String senderTitle;
    /**
     * Chooses which step save runs: false validates and confirms the name, true sends the payment;
     * only SendConfirmCallback sets it.
     */
    public boolean confirmed = false;
    public String senderId = "";
    public String knetAmount = "";
    public String paypalAmount =  "";
    /**
     * Both start true; an option click acts only while its own flag is true, then clears it and
     * sets the other one.
     */
    public boolean knetSelected = true;
    public boolean paypalSelected = true;
    /**
     * "1" after confirmation or a knet click, "2" after a paypal click; sent as pay_method.
     */
    public String paymentMethod = "";

    public AddSenderDialog(Context context, AddSenderDialogListener listener) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        // requestWindowFeature has to run before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_add_sender_id);

        saveButton = (MyButton)findViewById(R.id.buttonSave);
        cancelButton = (Button)findViewById(R.id.buttonCancel);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        senderIdView = (TextView) findViewById(R.id.textViewSenderID);
        totalAmountView= (TextView) findViewById(R.id.textViewTotalAmount);

        inputLayout = (LinearLayout)findViewById(R.id.linearLaterSenderId);
        confirmLayout = (LinearLayout) findViewById(R.id.linearLaterConfirm);
        // Only the input step shows at first; SendConfirmCallback flips both panels.
        confirmLayout.setVisibility(View.GONE);
        nameInput = (MyEditText)findViewById(R.id.editTextName);
        makeDefaultBox = (CheckBox) findViewById(R.id.checkBoxMakeDefault);

        knetOption = (LinearLayout) findViewById(R.id.linearknet);
        paypalOption = (LinearLayout) findViewById(R.id.linearPaypal);

        knetCheck = (ImageView) findViewById(R.id.imageViewknet);
        paypalCheck = (ImageView) findViewById(R.id.imageViewPaypal);

        // Save is wired through MyButton's clickListener field to ProceedAction, while the option
        // rows and cancel use plain View listeners.
        saveButton.clickListener = new ProceedAction(this);

        knetOption.setOnClickListener(new KnetOptionClick(this));
        paypalOption.setOnClickListener(new PaypalOptionClick(this));

        cancelButton.setOnClickListener(new CancelClick(this));
    }

    public interface AddSenderDialogListener {
    }
}
