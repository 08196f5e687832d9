/*
 * Validates the share dialog's input when save is tapped and sends either a create request or,
 * through editShare, an edit request. In create mode both a picked group and at least one selected
 * permission are required. In edit mode only the permission is required, because the group comes
 * from the existing share. Only the first selected permission is ever sent.
 */
package app.sharedusers.dialog;

import android.util.Log;

import app.common.Utils;
import app.sharedgroups.request.GroupRequest;
import app.sharedgroups.request.GroupResponseHandler;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

public class SaveClickListener implements MyButton.ClickListener {
    public final AddSharedGroupDialog dialog;

    public SaveClickListener(final AddSharedGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        if (dialog.sharedGroup == null) {
            // The adapter's selection, when present, replaces the dialog's list, so the checks
            // below see what the user ticked.
            if (dialog.adapter.selectedUsers != null) {
                dialog.selectedPermissions = dialog.adapter.selectedUsers;
            }

            boolean isValidData = true;
            // The group is checked first, and only the first failing check is shown to the user.
            if (dialog.groupId.equals("")) {
                Utils.showDialog(dialog.context, dialog.context.getResources().getString(R.string.Select_Group));
                isValidData = false;
            } else if (dialog.selectedPermissions.size() == 0) {
                Utils.showDialog(dialog.context, dialog.context.getResources().getString(R.string.please_select_permission));
                isValidData = false;
            }

            if (isValidData) {
                // The button shows its loading state before the request is sent.
                dialog.saveButton.showLoading();
                final GroupRequest request = new GroupRequest(dialog.context, null, dialog.tag);
                final String groupId = dialog.groupId;
                final String sharedUid = dialog.sharedUid;
                final String groupAccess = dialog.selectedPermissions.get(0).id;
                final CreateShareCallback callback = new CreateShareCallback(dialog);
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("group_id", groupId);
                    params.put("shared_uid", sharedUid);
                    params.put("group_access", groupAccess);
                    // Create requests go to subusers/new_share and carry no share_id, unlike
                    // edits.
                    new VolleyResponse(request.context, request.progress).postRequest(params, "subusers/new_share", request.title, new GroupResponseHandler(request, callback));
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        } else {
            try {
                if (dialog.adapter.selectedUsers != null) {
                    dialog.selectedPermissions = dialog.adapter.selectedUsers;
                }
                // Stopping on an empty selection keeps editShare from calling get(0) on an empty
                // list.
                if (dialog.selectedPermissions.size() == 0) {
                    Utils.showDialog(dialog.context, dialog.context.getResources().getString(R.string.please_select_permission));
                    return;
                }
                AddSharedGroupDialog.editShare(dialog);
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    }
}
