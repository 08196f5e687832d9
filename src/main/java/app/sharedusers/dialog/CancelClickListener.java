/*
 * Closes the share dialog when its cancel button is tapped, without sending any request.
 */
package app.sharedusers.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener{
    public final AddSharedGroupDialog dialog;

    public CancelClickListener(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
