/*
 * Handles the save tap in the add-sub-user dialog. When the name, mobile and e-mail inputs all
 * pass validation, it puts the button into its loading state and sends an add request, which
 * reports back through AddSubUserResultListener.
 */
package app.subusers.dialogs;

import android.util.Log;

import app.subusers.request.AddSubUserRequest;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class AddSubUsersSaveListener implements MyButton.ClickListener {

    public final AddSubUsersDialog dialog;

    public AddSubUsersSaveListener(AddSubUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // The && stops at the first invalid field, so later fields are not checked on that tap.
        boolean clearForm = (dialog.nameInput.isValid() && dialog.mobileInput.isValid() &&
                dialog.emailInput.isValid());

        if (clearForm) {
            AddSubUsersDialog dialog = this.dialog;

            try {
                dialog.saveButton.showLoading();

                AddSubUserRequest addSubUserRequest = new AddSubUserRequest(dialog.context, null, dialog.dialogTag);

                // Arguments go in the order mobile, e-mail, name, then the transfer flag: "1" when
                // ticked, an empty string otherwise.
                addSubUserRequest.addSubUser(dialog.mobileInput.editText.getText().toString(), dialog.emailInput.editText.getText().toString(),
                        dialog.nameInput.editText.getText().toString(), dialog.transferCheckBox.isChecked() ? "1" : "", new AddSubUserResultListener(dialog));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    }
}
