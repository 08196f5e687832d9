/*
 * Deletes the chosen contact number through ValreTorActivity.deleteNumber when the confirm button
 * is clicked, then dismisses the dialog hosting that button.
 */
package app.valretor.multiple;

import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.valretor.multiple.model.ContactNumber;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ValreTorSaveClickListener implements View.OnClickListener {

    public final ValreTorActivityHolder activityHolder;
    public final ContactNumber selectedItem;
    public final CustomAlertDialog dialog;

    public ValreTorSaveClickListener(ValreTorActivityHolder activityHolder, ContactNumber selectedItem, CustomAlertDialog dialog) {
        this.activityHolder = activityHolder;
        this.selectedItem = selectedItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ValreTorActivity activity = activityHolder.activity;
        // Without a managed group, the delete is sent with an empty group id; otherwise it is
        // scoped to manageGroup.id.
        if (activity.manageGroup == null) {
            ValreTorActivity.deleteNumber(activity, selectedItem, "");
        } else {
            ValreTorActivity.deleteNumber(activity, selectedItem, activity.manageGroup.id);
        }
        // The dialog closes after the delete call returns, whichever branch ran.
        dialog.dismiss();
    }
}
