/*
 * Click handler that only dismisses the CustomAlertDialog it was built with. The activity passed
 * to the constructor is not kept.
 */
package app.managegroups.ui;

import android.view.View;

import app.common.dialog.CustomAlertDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsDismissListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;

    public ManageGroupsDismissListener(ManageGroupsActivity activity, CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog without starting any request, whereas ManageGroupsDeleteClickListener
        // posts a delete before it dismisses.
        dialog.dismiss();
    }
}
