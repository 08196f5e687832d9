/*
 * Finishes a successful create that arrives through AddGroupResponse. If showAddNumbers is set and
 * permissions lacks Endpoint.addNumbers, it keeps the dialog open and stores a Group with the new
 * id. It then swaps the name field for a prompt and relabels the button. Otherwise it passes the
 * input text to the listener, dismisses the dialog and toasts the server's success text.
 */
package app.group.dialog;

import app.group.model.Group;
import app.group.request.AddGroupRequest;
import app.login.Endpoint;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

public class AddGroupHandler implements AddGroupRequest.AddGroupCallback {
    public final AddGroupDialog dialog;
    public final String groupName;

    public AddGroupHandler(AddGroupDialog dialog, String groupName) {
        this.dialog = dialog;
        this.groupName = groupName;
    }

    /**
     * groupName is the text captured when save was tapped, whereas the listener receives the
     * input's text at the moment the reply arrives.
     */
    public void onGroupAdded(String success, String groupId) {
        dialog.saveButton.hideLoading();
        if (dialog.showAddNumbers) {

            if (!dialog.permissions.contains(Endpoint.addNumbers)) {
                // group is created; keep the dialog open and offer to add contacts to it
                dialog.groupCreated = true;
                // Only the id and name are known here, so the other fields are empty.
                // SaveClickHandler hands this object to AddNumbersActivity.
                dialog.group = new Group(groupId, groupName, "", "", "", "");

                dialog.saveButton.hideLoading();
                dialog.groupNameLayout.setVisibility(View.GONE);
                dialog.statusText.setVisibility(View.VISIBLE);
                dialog.statusText.setText(dialog.context.getResources().getString(
                        R.string.Adding_Group_as_Successfully_for_now_group_not_have_any_contact_do_you_want_to_adding_one));
                dialog.saveButton.setText(dialog.context.getResources().getString(R.string.Add_Contact));
                // Returning here skips the listener, the dismiss and the toast, so the dialog
                // remains open for the next tap.
                return;
            }
            dialog.listener.onGroupNameSaved(dialog.groupNameInput.editText.getText().toString());
        } else {
            dialog.listener.onGroupNameSaved(dialog.groupNameInput.editText.getText().toString());

        }
        dialog.dismiss();
        dialog.toastHelper.showToast(success);
    }
}
