/*
 * Opens a picker bottom sheet when the dialog's group row is tapped. The sheet offers
 * allPermissions and receives dialog.permissions, the result of the previous pick, as its current
 * selection. The result comes back through a PermissionSelectListener bound to the same dialog.
 */
package app.sharedusers.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.R;

public class PermissionClickListener implements View.OnClickListener{
    public final AddSharedGroupDialog dialog;

    public PermissionClickListener(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new sheet is built on each tap, so the earlier choice survives only through
        // dialog.permissions.
        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
        sheet.configure(dialog.context,
                dialog.context.getResources().getString(R.string.select_permission),
                dialog.allPermissions,
                dialog.permissions,
                true,
                false,
                new PermissionSelectListener(dialog));
        // The dialog's context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        sheet.show(((AppCompatActivity) dialog.context).getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }
}
