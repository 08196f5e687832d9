/*
 * Closes the share dialog when cancel is tapped, without sending any request.
 */
package share.user.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final ShareUserDialog dialog;

    public CancelClickListener(ShareUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
