/*
 * Shows a title-less confirmation dialog with a transparent background for a pending points
 * transfer. The constructor stores the amount, the display name and the target user; onCreate
 * builds the views, fills the two message lines from format strings, and wires the save button to
 * ConfirmTransferClickHandler and the cancel button to DismissDialogClickListener. The click
 * handler and the result callback read the public fields directly, so saveButton exists only after
 * onCreate has run.
 */
package app.transfer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ConfirmTransferDialog extends Dialog {
    public final Context context;
    public MyButton saveButton;
    public Button cancelButton;
    public HtmlTextView messageView;
    public HtmlTextView messageView1;
    public String tag = "ConfirmMoveGroupDialogue";
    public String points = "";
    public String displayName = "";
    /**
     * user is what the request sends; displayName only appears in the message.
     */
    public String user = "";

    public ConfirmTransferDialog(Context context, String points, String displayName, String user) {
        super(context);
        this.context = context;

        this.points = points;
        this.displayName = displayName;
        this.user = user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requireNonNull fails fast if the dialog has no window; the transparent background hides
        // the window's default frame.
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_confirm_transfer);

        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);
        TextView titleView = findViewById(R.id.textViewTitle);
        messageView = findViewById(R.id.textViewMessage);
        messageView1 = findViewById(R.id.textViewMessage1);

        messageView.setText(context.getResources().getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To, points));
        messageView1.setText(context.getResources().getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To1, displayName));

        // MyButton takes its listener through a field rather than through setOnClickListener.
        saveButton.clickListener = new ConfirmTransferClickHandler(this);
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
    }

}
