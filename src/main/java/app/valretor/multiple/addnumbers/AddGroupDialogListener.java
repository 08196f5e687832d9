/*
 * Reports the result of an add-number request started from MultipleNumberFragment. Both outcomes
 * first stop the loading state on addNumberButton. An error is shown in a plain dialog. Success
 * shows a two-button dialog whose choices either reset the recipient tags for another entry or
 * close the activity, and either choice raises the reload flags of three other activities.
 */
package app.valretor.multiple.addnumbers;

import android.view.View;

import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.numbers.add.AddNumberRequest;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.R;

public class AddGroupDialogListener implements AddNumberRequest.AddNumberCallback {
    public final MultipleNumberFragment fragment;

    public AddGroupDialogListener(MultipleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        fragment.addNumberButton.hideLoading();
        Utils.showDialog(fragment.activity, message);
    }

    @Override
    public void onSuccess(String message) {
        fragment.addNumberButton.hideLoading();
        final CustomAlertDialog dialog = new CustomAlertDialog(fragment.activity, fragment.activity.getResources().getString(R.string.back_to_list), fragment.activity.getResources().getString(R.string.Add_new_Contact));
        dialog.message = message;
        dialog.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the recipient tags and sets the hint again after clearing; the activity
                // stays open for another entry.
                fragment.toTag.clearTags();
                fragment.toTag.inputView.setHint(R.string.send_hint_add_to);
                // Raises static reload flags on three other activities; the cancel button raises
                // the same three.
                ValreTorActivity.reloadOnResume = true;
                SendSMSActivity.pendingReload = true;
                ManageGroupsActivity.refreshOnResume = true;
                dialog.dismiss();
            }
        };
        dialog.cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValreTorActivity.reloadOnResume = true;
                SendSMSActivity.pendingReload = true;
                ManageGroupsActivity.refreshOnResume = true;
                // Closes the hosting activity first, then dismisses the dialog.
                fragment.activity.finish();
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
