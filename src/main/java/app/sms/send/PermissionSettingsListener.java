/*
 * Handles the settings button of a permission dialog on the send screen. On Android 6.0 and later
 * it opens this app's details page in system settings, and in every case it then dismisses the
 * dialog.
 */
package app.sms.send;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

public class PermissionSettingsListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final SendSMSActivity sendActivity;

    public PermissionSettingsListener(SendSMSActivity sendActivity, CustomAlertDialog dialog) {
        this.sendActivity = sendActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runtime permissions exist from API 23, so older versions go straight to dismissing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Open this app's system settings page so the user can grant permissions
            try {
                // A package URI naming this app selects its own details page.
                Uri uri = Uri.fromParts("package", sendActivity.context.getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(uri);
                // NEW_TASK lets the start work even when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendActivity.context.startActivity(intent);
            } catch (Exception e) {
                Log.d("", e.toString());
            }
        }
        // Runs after the try, so the dialog closes even if starting settings throws.
        dialog.dismiss();
    }
}
