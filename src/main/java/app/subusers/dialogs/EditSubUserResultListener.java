/*
 * Binds the edit-sub-user request's callback interface to the dialog that sent the request.
 */
package app.subusers.dialogs;

import app.subusers.request.EditSubUserRequest;

public class EditSubUserResultListener implements EditSubUserRequest.EditSubUserCallback {

    public final EditSubUsersDialog dialog;

    public EditSubUserResultListener(EditSubUsersDialog dialog) {
        this.dialog = dialog;
    }

}
