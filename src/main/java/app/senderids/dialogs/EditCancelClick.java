/*
 * Dismisses the edit-sender dialog when its cancel button is clicked, sending no request.
 */
package app.senderids.dialogs;

import android.view.View;

public class EditCancelClick implements View.OnClickListener {
    private final EditSenderDialog dialog;

    public EditCancelClick(EditSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
    }
}
