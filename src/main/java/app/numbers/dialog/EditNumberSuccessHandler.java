package app.numbers.dialog;

import app.valretor.multiple.ValreTorCallbackAdapter;
import app.numbers.api.EditNumberRequest;

public class EditNumberSuccessHandler implements EditNumberRequest.EditNumberCallback {
    public final EditNumberDialog dialog;

    /**
     * listener must be a ValreTorCallbackAdapter. The list refreshes before the dialog closes,
     * and the toast uses the dialog's own helper.
     */
    public void onSuccess(String str) {
        EditNumberDialog editNumberDialog = this.dialog;
        EditNumberDialog.EditNumberListener editNumberListener = editNumberDialog.listener;
        editNumberDialog.numberField.editText.getText().toString();
        this.dialog.nameField.editText.getText().toString();

        ((ValreTorCallbackAdapter) editNumberListener).activityHolder.activity.loadNumbers(Boolean.valueOf(true));
        this.dialog.dismiss();
        this.dialog.loadingHelper.showToast(str);
    }


    public EditNumberSuccessHandler(EditNumberDialog dialog) {
        this.dialog = dialog;
    }
}
