/*
 * Finishes a successful edit: onSaved shows the given text as a toast through the dialog's
 * ToastHelper, stops the save button's loading state and dismisses the dialog.
 */
package app.senderids.dialogs;

import app.settings.senders.request.StatusRequestContext;

public class EditSaveCallback implements StatusRequestContext.StatusRequestCallback {
    public final EditSenderDialog dialog;

    public EditSaveCallback(EditSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onSaved(String name) {
        final EditSenderDialog parentDialog = this.dialog;
        EditSenderDialog.EditSenderDialogListener listener = parentDialog.listener;
        parentDialog.nameInput.editText.getText().toString();
        int position = parentDialog.position;
        // The dialog's listener must be set, which EditSenderDialog does from its constructor
        // argument.
        if (listener == null)
            throw null;
        else {
            parentDialog.progress.showToast(name);
            parentDialog.saveButton.hideLoading();
            parentDialog.dismiss();
        }
    }
}
