/*
 * Cancel button handler that only dismisses the confirm dialog, without notifying its listener or
 * sending any request.
 */
package app.contacts.movegroups.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final ConfirmMoveDialog dialog;

    public DismissClickListener(ConfirmMoveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
