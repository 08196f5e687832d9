/*
 * Dialog for renaming one sender: it is built with the sender, its list position and a listener,
 * prefills the name field in onCreate, and wires save to EditSaveAction and cancel to
 * EditCancelClick. Those helpers and EditSaveCallback read its public fields, so onCreate must
 * have run before any of them.
 */
package app.senderids.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;

import app.ui.toast.ToastHelper;
import app.settings.senders.model.SenderItem;

import java.util.Objects;

public class EditSenderDialog extends Dialog {

    public final Context context ;

    public Button cancelButton;
    public MyButton saveButton;
    public MyEditText nameInput;
    public EditSenderDialogListener listener;
    public int position;
    public SenderItem sender;
    /**
     * Tag given to the edit request through StatusRequestContext.
     */
    public String requestTag = "EditSubUsersDialogue";
    /**
     * Created in onCreate and used by EditSaveCallback for the result toast.
     */
    public ToastHelper progress ;

    public EditSenderDialog(Context context, SenderItem sender, int position, EditSenderDialogListener listener) {
        super(context);
        this.context = context;
        this.sender = sender;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_edit_sender_id);
        progress = new ToastHelper(context);

        saveButton = (MyButton)findViewById(R.id.buttonSave);
        cancelButton = (Button)findViewById(R.id.buttonCancel);

        nameInput = (MyEditText)findViewById(R.id.editTextName);

        // With a null sender the name field is not prefilled.
        if(sender != null){
            nameInput.editText.setText(sender.name);
        }

        saveButton.clickListener = new EditSaveAction(this);

        cancelButton.setOnClickListener(new EditCancelClick(this));
    }

    public interface EditSenderDialogListener {
    }
}
