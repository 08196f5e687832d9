/*
 * Dialog that asks the user to confirm a group move after the first request succeeded. It keeps
 * the group id and user name needed to resend the request and builds its view in onCreate. It
 * wires the confirm button to ConfirmMoveListener and the cancel button to DismissClickListener.
 * MoveConfirmCallback calls the listener only after the confirmed request succeeds, not when the
 * dialog is dismissed.
 */
package app.contacts.movegroups.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ConfirmMoveDialog extends Dialog {

    public MyButton confirmButton;
    public Button cancelButton;
    public HtmlTextView messageView;
    public HtmlTextView secondaryMessageView;
    /**
     * Used as the request tag for the confirmed move request.
     */
    public String dialogTag = "ConfirmMoveGroupDialogue";
    /**
     * Inserted into the first message; MoveResultListener passes the group name returned by the
     * server.
     */
    public String primaryText = "";
    public String secondaryText = "";
    public String groupId = "";
    public String userName = "";
    public DialogListener listener;
    public final Context context;

    public interface DialogListener
    {
        // Called once the confirmed move has succeeded
        void onMoveConfirmed();
    }

    public ConfirmMoveDialog(Context context, String primaryText, String secondaryText, String groupId, String userName, DialogListener listener) {
        super(context);

        this.context = context;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.groupId = groupId;
        this.userName = userName;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog; the cancel button dismisses it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_confirm_transfer);

        confirmButton = (MyButton) findViewById(R.id.buttonSave);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        TextView title = (TextView) findViewById(R.id.textViewTitle);

        this.messageView = findViewById(R.id.textViewMessage);
        secondaryMessageView = findViewById(R.id.textViewMessage1);

        messageView.setText(context.getResources().getString(R.string.Are_You_Sure_You_Want_To_Move, primaryText));

        secondaryMessageView.setText(context.getResources().getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To1, secondaryText));

        confirmButton.clickListener = new ConfirmMoveListener(this);
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }


}
