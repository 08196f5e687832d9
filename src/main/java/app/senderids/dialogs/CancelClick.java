/*
 * Dismisses the add-sender dialog when its cancel button is clicked; no request is sent.
 */
package app.senderids.dialogs;

import android.view.View;

// CancelClick.java  (OnClickListener)
public class CancelClick implements View.OnClickListener {
    private final AddSenderDialog dialog;

    public CancelClick(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
    }
}
