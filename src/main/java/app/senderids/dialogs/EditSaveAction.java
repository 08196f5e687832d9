/*
 * Handles the edit dialog's save click: when the name field passes validation it shows the
 * button's loading state and posts the sender id and new name to cpanel/edit_sender. The reply
 * goes to a DeleteSenderResponseHandler built from a StatusRequestContext, which holds the
 * dialog's context and tag with no progress, and an EditSaveCallback that closes the dialog.
 */
package app.senderids.dialogs;

import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import app.settings.senders.model.SenderItem;
import app.settings.senders.request.DeleteSenderResponseHandler;
import app.settings.senders.request.StatusRequestContext;

import java.util.HashMap;

public class EditSaveAction implements MyButton.ClickListener {
    private final EditSenderDialog dialog;

    public EditSaveAction(EditSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick() {
        EditSenderDialog parentDialog = this.dialog;
        // An invalid name sends nothing and leaves the button as it is.
        if (parentDialog.nameInput.isValid()) {
            parentDialog.saveButton.showLoading();
            StatusRequestContext statusRequest = new StatusRequestContext(parentDialog.context, null, parentDialog.requestTag);
            final SenderItem sender = parentDialog.sender;
            EditSaveCallback callback = new EditSaveCallback(parentDialog);
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sender_id", sender.id);
                // Send the name the user typed, not the one the dialog opened with.
                params.put("sender", parentDialog.nameInput.editText.getText().toString());
                // EditSaveCallback reaches the response only through DeleteSenderResponseHandler.
                new VolleyResponse(statusRequest.context, statusRequest.progress).postRequest(params, "cpanel/edit_sender",
                        statusRequest.tag, new DeleteSenderResponseHandler(statusRequest, callback));
            } catch (Exception ex) {
                Log.d("Exception", ex.toString());
            }
        }
    }
}
