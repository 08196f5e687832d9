/*
 * Closes the given CustomAlertDialog when the view this listener is attached to is clicked, with
 * no other effect.
 */
package app.valretor.multiple;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class DialogDismissClickListener implements View.OnClickListener {

    public final CustomAlertDialog dialog;

    public DialogDismissClickListener(ValreTorActivityHolder activityHolder, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
