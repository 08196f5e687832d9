/*
 * Handles taps on the add or edit dialog's save button. If a group was just created, it opens
 * AddNumbersActivity with that group and closes. Otherwise, for valid input, it shows loading,
 * hides the keyboard and posts either numbers/add_group or numbers/edit_group, depending on
 * whether the dialog has a group. Replies go through AddGroupResponse to AddGroupHandler, or
 * through EditGroupResponse to EditGroupCallbackHandler.
 */
package app.group.dialog;

import android.content.Intent;
import android.util.Log;

import app.common.Utils;
import app.group.request.AddGroupRequest;
import app.group.request.AddGroupResponse;
import app.group.request.EditGroupRequest;
import app.group.request.EditGroupResponse;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;

import java.util.HashMap;

public class SaveClickHandler implements MyButton.ClickListener {
    public final AddGroupDialog dialog;

    public SaveClickHandler(AddGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // Checked first, so a tap after a create opens the contact screen instead of creating the
        // group again.
        if (dialog.groupCreated) {
            // putExtra with an object accepts it only as Serializable or Parcelable. The receiving
            // activity reads it under "manageGroupsObject".
            dialog.context.startActivity(new Intent(dialog.context, AddNumbersActivity.class)
                    .putExtra("manageGroupsObject", dialog.group));
            dialog.dismiss();

        } else {
            // Invalid input does nothing here: no loading state and no request.
            if (dialog.groupNameInput.isValid()) {
                // The loading state is cleared by the success handlers or by the failure branches
                // of the response classes.
                dialog.saveButton.showLoading();
                Utils.hideKeyboard(dialog.context);
                if (dialog.group == null) {
                    String groupName = dialog.groupNameInput.editText.getText().toString();
                    // The progress view is null, so the request carries only the context and the
                    // dialog's tag.
                    AddGroupRequest addGroupRequest = new AddGroupRequest(dialog.context, null, dialog.tag);
                    AddGroupHandler addGroupHandler = new AddGroupHandler(dialog, groupName);
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("gname", groupName);
                        VolleyResponse response = new VolleyResponse(addGroupRequest.context,
                                addGroupRequest.progress);
                        response.postRequest(params, "numbers/add_group", addGroupRequest.requestTag,
                                new AddGroupResponse(addGroupRequest, addGroupHandler));
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }

                } else {
                    String groupName = dialog.groupNameInput.editText.getText().toString();
                    EditGroupRequest editGroupRequest = new EditGroupRequest(dialog.context, null, dialog.tag);
                    EditGroupCallbackHandler callbackHandler = new EditGroupCallbackHandler(dialog);
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("gname", groupName);
                        // The existing group's id identifies which group the server renames.
                        params.put("group_id", dialog.group.id);
                        VolleyResponse response = new VolleyResponse(editGroupRequest.context,
                                editGroupRequest.progress);
                        response.postRequest(params, "numbers/edit_group", editGroupRequest.requestTag,
                                new EditGroupResponse(editGroupRequest, callbackHandler));
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }
                }
            }
        }
    }
}
