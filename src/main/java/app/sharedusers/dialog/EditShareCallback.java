/*
 * Holds the share dialog so the edit-share response handler built in editShare can reach it.
 */
package app.sharedusers.dialog;

import app.sharedgroups.request.AltGroupRequest;

public class EditShareCallback implements AltGroupRequest.AltGroupRequestListener {
    public final AddSharedGroupDialog dialog;

    public EditShareCallback(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }
}
