/*
 * Holds the share dialog so the create-share response handler built in SaveClickListener can reach
 * it.
 */
package app.sharedusers.dialog;

import app.sharedgroups.request.GroupRequest;

public class CreateShareCallback implements GroupRequest.GroupRequestListener {
    public final AddSharedGroupDialog dialog;

    public CreateShareCallback(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }
}
