/*
 * Checks the edit dialog's fields and, when both are valid, sends the edited name and number to
 * numbers/edit_number. Replies go to EditNumberResponseHandler, which reports success through an
 * EditNumberSuccessHandler bound to the same dialog.
 */
package app.numbers.dialog;

import android.util.Log;

import app.valretor.multiple.model.ContactNumber;
import app.numbers.api.EditNumberRequest;
import app.numbers.api.EditNumberResponseHandler;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

public class EditNumberSaveListener implements MyButton.ClickListener {
    public final EditNumberDialog editDialog;

    @Override
    public void onClick() {
        EditNumberDialog dialog = editDialog;
        boolean valid = true;
        // Because || stops at the first failure, numberField.isValid is skipped when nameField
        // fails. An invalid form sends nothing.
        if (!dialog.nameField.isValid() || !dialog.numberField.isValid()) {
            valid = false;
        }

        if (valid) {
            ContactNumber createdNumber = dialog.number;

            String number = dialog.numberField.editText.getText().toString();
            String name = dialog.nameField.editText.getText().toString();

            String token = dialog.tag;

            // No progress view is passed, so the request is built with a null ProgressActivity.
            EditNumberRequest editNumberRequest = new EditNumberRequest(dialog.context, null, token);
            EditNumberSuccessHandler callback = new EditNumberSuccessHandler(dialog);

            try {
                HashMap<String, String> params = new HashMap<>();
                // number_id comes from the dialog's ContactNumber, so a save needs a dialog
                // created with a non-null number.
                params.put("number_id", createdNumber.id);
                params.put("number", number);
                params.put("name", name);

                VolleyResponse volleyResponse = new VolleyResponse(editNumberRequest.context, editNumberRequest.progressActivity);
                EditNumberResponseHandler responseHandler = new EditNumberResponseHandler(editNumberRequest, callback);
                volleyResponse.postRequest(params, "numbers/edit_number", editNumberRequest.token, responseHandler);
            } catch (Exception e) {
                // Only exceptions raised while building or posting the request are logged here,
                // and the dialog stays open.
                Log.d("Exception", e.toString());
            }
        }
    }

    public EditNumberSaveListener(EditNumberDialog dialog) {
        this.editDialog = dialog;
    }
}
