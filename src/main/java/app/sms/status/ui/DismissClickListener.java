/*
 * Closes the given CustomAlertDialog on click and does nothing else, so no request is sent.
 */
package app.sms.status.ui;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class DismissClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public DismissClickListener(ListStatusSMSActivity activity, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
