/*
 * Shows a form for a new sub-user's name, mobile number, e-mail and transfer permission. onCreate
 * styles the window, inflates the layout and looks up the views. It then wires the save button to
 * AddSubUsersSaveListener, which checks the inputs and sends the add request, and the cancel
 * button to AddSubUsersCancelListener. The view fields stay null until onCreate has run, so both
 * listeners depend on the dialog having been shown.
 */
package app.subusers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import app.ui.toast.ToastHelper;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class AddSubUsersDialog extends Dialog {

    public final Context context;
    public MyButton saveButton;
    public Button cancelButton;

    public MyEditText nameInput;
    public MyEditText mobileInput;
    public MyEditText emailInput;
    public CheckBox transferCheckBox;

    public ToastHelper loadingHelper;

    public AddSubUsersDialogListener listener;
    /**
     * Tag given to the add request that this dialog starts.
     */
    public String dialogTag = "AddSubUsersDialogue";

    public AddSubUsersDialog(Context context, AddSubUsersDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close the dialog, so a stray touch does not throw away the entered
        // text.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_add_sub_user);

        loadingHelper = new ToastHelper(context);
        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);
        nameInput = findViewById(R.id.editTextName);
        mobileInput = findViewById(R.id.editTextMobile);
        emailInput = findViewById(R.id.editTextEmail);
        transferCheckBox = findViewById(R.id.checkBoxCanTransfer);

        // MyButton takes its handler through the clickListener field, not through
        // setOnClickListener.
        saveButton.clickListener = new AddSubUsersSaveListener(this);
        cancelButton.setOnClickListener(new AddSubUsersCancelListener(this));
    }

    public interface AddSubUsersDialogListener {
        void onSuccess(String message);
    }
}
