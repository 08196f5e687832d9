/*
 * Passes the share dialog to the edit-share response handler, which casts this callback back to
 * reach the dialog.
 */
package share.user.dialog;

import share.user.dialog.request.EditShareRequest;

public class EditShareListener implements EditShareRequest.EditShareCallback {
    public final ShareUserDialog dialog;

    public EditShareListener(ShareUserDialog dialog) {
        this.dialog = dialog;
    }
}
