/*
 * Applies the picker sheet's result to the share dialog: it stores the list, sets groupId from the
 * first item, and updates the group row's text and colour.
 */
package app.sharedusers.dialog;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class PermissionSelectListener implements ContactPickerSheet.ResultListener {
    public final AddSharedGroupDialog dialog;

    public PermissionSelectListener(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(ArrayList<Contact> selectedItems, boolean closing) {
        // Stored even when empty, so the next picker opening receives exactly this result.
        dialog.permissions = selectedItems;
        // Only the first item counts; picking items with ids "4" and "9" and first name "Read"
        // sets groupId to "4" and shows "Read" in the accent colour.
        if (selectedItems.size() > 0) {
            dialog.groupId = selectedItems.get(0).id;
            dialog.groupView.setText(dialog.permissions.get(0).name);
            dialog.groupView.setTextColor(dialog.context.getResources().getColor(R.color.colorAccent));
        } else {
            // Resetting to empty makes the create-mode save check report that no group is chosen,
            // and the row goes back to its hint text and colour.
            dialog.groupId = "";
            ViewUtil.setText(dialog.context, R.string.Group_title, dialog.groupView);
            dialog.groupView.setTextColor(dialog.context.getResources().getColor(R.color.color_textView_Hint));
        }
    }
}
