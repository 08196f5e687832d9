/*
 * Binds the add-sub-user request's callback interface to the dialog that sent the request.
 */
package app.subusers.dialogs;

import app.subusers.request.AddSubUserRequest;

public class AddSubUserResultListener implements AddSubUserRequest.AddSubUserCallback {

    public final AddSubUsersDialog dialog;

    public AddSubUserResultListener(AddSubUsersDialog dialog) {
        this.dialog = dialog;
    }

}
