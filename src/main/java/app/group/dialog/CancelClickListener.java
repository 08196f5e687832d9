/*
 * Closes the add or edit group dialog without sending a request or calling the listener.
 */
package app.group.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final AddGroupDialog dialog;

    public CancelClickListener(AddGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
