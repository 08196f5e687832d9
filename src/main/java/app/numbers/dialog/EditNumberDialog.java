/*
 * Shows a dialog for editing a contact number's name and value. onCreate sets up an untitled,
 * transparent, animated window that ignores outside taps, inflates the layout and binds the fields
 * and buttons. It then pre-fills the fields from number and attaches EditNumberSaveListener and
 * CancelClickListener. Those listeners and EditNumberSuccessHandler read the fields bound here, so
 * binding must finish before any click is handled.
 */
package app.numbers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import app.valretor.multiple.model.ContactNumber;
import app.ui.toast.ToastHelper;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class EditNumberDialog extends Dialog {
    public MyEditText nameField;
    public MyEditText numberField;
    public MyButton saveButton;
    public Button cancelButton;
    public ToastHelper toastHelper;
    public ContactNumber number;
    /**
     * EditNumberSuccessHandler casts listener to ValreTorCallbackAdapter to reload the list after
     * a save.
     */
    public EditNumberListener listener;
    public final Context context;

    /**
     * EditNumberSaveListener passes this string as the request token.
     */
    public String tag = "EditNumberDialogue";

    public interface EditNumberListener {
    }

    public EditNumberDialog(Context context, ContactNumber number, EditNumberListener listener) {
        super(context);
        this.context = context;
        this.number = number;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull fails at once if the dialog has no window, and the next line relies on
        // that window being present.
        Objects.requireNonNull(this.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        this.setContentView(R.layout.dialogue_edit_number);
        toastHelper = new ToastHelper(context);
        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);
        numberField = findViewById(R.id.editTextNumber);
        nameField = findViewById(R.id.editTextName);

        // A null number leaves both fields empty.
        if (number != null) {
            numberField.editText.setText(number.number);
            nameField.editText.setText(number.name);
        }

        saveButton.clickListener = new EditNumberSaveListener(this);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
