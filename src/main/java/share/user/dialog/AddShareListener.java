/*
 * Passes the share dialog to the add-share response handler, which casts this callback back to
 * reach the dialog.
 */
package share.user.dialog;

import share.user.dialog.request.AddShareRequest;

public class AddShareListener implements AddShareRequest.AddShareCallback {
    public final ShareUserDialog dialog;

    public AddShareListener(ShareUserDialog dialog) {
        this.dialog = dialog;
    }
}
