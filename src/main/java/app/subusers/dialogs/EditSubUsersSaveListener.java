/*
 * Handles the save tap in the edit dialog. Only the name input is validated, because phone and
 * e-mail are shown as fixed text. If the name is valid, it shows the button's loading state and
 * sends an edit request with the dialog's progress view.
 */
package app.subusers.dialogs;

import android.util.Log;

import app.subusers.request.EditSubUserRequest;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class EditSubUsersSaveListener implements MyButton.ClickListener {

    public final EditSubUsersDialog dialog;

    public EditSubUsersSaveListener(EditSubUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        boolean clearForm = dialog.nameInput.isValid();

        if (clearForm) {
            EditSubUsersDialog dialog = this.dialog;
            try {
                dialog.saveButton.showLoading();
                EditSubUserRequest editSubUserRequest = new EditSubUserRequest(dialog.context, dialog.progressActivity, dialog.dialogTag);
                // Phone and e-mail come from the stored SubUser, not the screen. The transfer flag
                // is "1" when ticked and an empty string otherwise.
                editSubUserRequest.editSubUser(dialog.subUser.phone, dialog.subUser.email, dialog.nameInput.editText.getText().toString(),
                        dialog.transferCheckBox.isChecked() ? "1" : "", dialog.subUser.id, new EditSubUserResultListener(dialog));
            } catch (Exception e) {
                Log.d("", e.toString());
            }
        }
    }
}
