/*
 * Button handler for a dialog from MultipleNumberFragment: it opens the system app-details
 * settings screen for this package, then closes the dialog.
 */
package app.valretor.multiple.addnumbers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.common.dialog.CustomAlertDialog;

public class OpenSettingsClickListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final MultipleNumberFragment fragment;

    public OpenSettingsClickListener(MultipleNumberFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Below API 23 nothing is opened and the dialog is only dismissed.
        if (Build.VERSION.SDK_INT >= 23) {
            Uri packageUri = Uri.fromParts("package", fragment.activity.getPackageName(), null);
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(packageUri);
            // NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
