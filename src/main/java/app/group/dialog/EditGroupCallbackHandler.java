/*
 * Finishes a successful rename. It stops the button's loading state, passes the input's current
 * text to the listener, dismisses the dialog and toasts the server's success text.
 */
package app.group.dialog;

import app.group.request.EditGroupRequest;

public class EditGroupCallbackHandler implements EditGroupRequest.EditGroupCallback {
    public final AddGroupDialog dialog;

    public EditGroupCallbackHandler(AddGroupDialog dialog) {
        this.dialog = dialog;
    }

    public void onGroupEdited(String result) {
        dialog.saveButton.hideLoading();
        dialog.listener.onGroupNameSaved(dialog.groupNameInput.editText.getText().toString());
        dialog.dismiss();
        dialog.toastHelper.showToast(result);
    }
}
