/*
 * Handles the reply to a single-number submit. Both outcomes stop the button's loading state. An
 * error is shown in a plain dialog, while success shows a dialog offering to add another number or
 * to close the screen. Either success choice raises reload flags on three other activities.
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

public class SubmitResultListener implements AddNumberRequest.AddNumberCallback {
    public final SingleNumberFragment fragment;

    public SubmitResultListener(SingleNumberFragment fragment) {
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
                // Only the name and number are cleared; the chosen groups stay, so the next number
                // goes to the same groups.
                fragment.nameInput.editText.setText("");
                fragment.numberInput.editText.setText("");
                // The cancel button raises the same three flags.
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
                // Finishes the activity, then dismisses the dialog.
                fragment.activity.finish();
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
