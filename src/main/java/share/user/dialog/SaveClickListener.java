/*
 * Handles the save button of the share dialog, either adding a new share or editing an existing
 * one, depending on whether the dialog holds a shared user. In add mode it checks the typed number
 * and a chosen permission, then shows the button's loading state. It then posts the group id,
 * mobile and access to numbers/new_share, with an AddShareResponseListener wrapping an
 * AddShareListener so the reply can reach the dialog. In edit mode it checks only the permission
 * and hands off to ShareUserDialog.editShare.
 */
package share.user.dialog;

import android.util.Log;

import app.util.ViewUtil;

import app.common.Utils;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;

import share.user.dialog.request.AddShareRequest;
import share.user.dialog.request.AddShareResponseListener;

public class SaveClickListener implements MyButton.ClickListener {
    public final ShareUserDialog dialog;

    public SaveClickListener(ShareUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // A null sharedUser means the dialog was opened to add a share.
        if (dialog.sharedUser == null) {
            // The adapter replaces its selection list on each row tap, so it is copied back here;
            // otherwise the dialog would still read its initial list.
            if (dialog.adapter.selectedUsers != null)
                dialog.selectedUsers = dialog.adapter.selectedUsers;

            // the number must be valid and a permission must be chosen
            boolean valid = false;
            if (dialog.userInput.isValid()) {
                if (dialog.selectedUsers.size() != 0)
                    valid = true;
                else
                    ViewUtil.showMessage(dialog.context, R.string.please_select_permission, dialog.context);
            }

            if (valid) {
                dialog.saveButton.showLoading();
                // The progress view is null; the request object only carries the context and tag
                // into the VolleyResponse call below.
                AddShareRequest request = new AddShareRequest(dialog.context, null, dialog.tag);
                String groupId = dialog.groupId;
                String mobile = dialog.userInput.editText.getText().toString();
                // Only the first selected entry's id is sent; row taps keep the selection to at
                // most one entry.
                String access = dialog.selectedUsers.get(0).id;
                AddShareListener callback = new AddShareListener(dialog);
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("group_id", groupId);
                    map.put("mobile", mobile);
                    map.put("group_access", access);
                    new VolleyResponse(request.context, request.progress).postRequest(map, "numbers/new_share", request.tag, new AddShareResponseListener(request, callback));
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            }
        } else {
            try {
                if (dialog.adapter.selectedUsers != null)
                    dialog.selectedUsers = dialog.adapter.selectedUsers;


                // Edit mode skips the number check, since the number comes from the existing
                // shared user and is not typed.
                if (dialog.selectedUsers.size() == 0) {
                    Utils.showDialog(dialog.context, dialog.context.getResources().getString(R.string.please_select_permission));
                } else
                    ShareUserDialog.editShare(dialog);

            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
        }
    }
}
