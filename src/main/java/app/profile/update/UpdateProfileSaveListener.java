/*
 * Runs after the server accepts a profile update. It clears the button's loading state and copies
 * the submitted sender id, name, username, city name and email into the session preferences. It
 * then shows the server's response text in an alert. Only when the user taps OK does it set
 * RESULT_OK and finish, so the screen that started this one for a result receives RESULT_OK.
 */
package app.profile.update;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.SessionPrefs;
import app.common.dialog.CustomAlertDialog;
import app.settings.senders.delete.DeleteRequest;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

public class UpdateProfileSaveListener implements DeleteRequest.DeleteRequestCallback {
    // declare update activity
    public final UpdateProfileActivity activity;

    public UpdateProfileSaveListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // save on success (when the server saved all the details)
    @Override
    public void onSuccess(String response) {
        // hiding the loading
        activity.updateButton.hideLoading();
        // when sender id saved
        SessionPrefs sp = activity.userSession;
        // These values are the ones UpdateProfileSubmitListener captured before sending; the
        // email, however, is read again from the text field here.
        String senderId = activity.selectedSenderId;
        sp.editor.putString(sp.keyDefaultSender, senderId);
        sp.editor.commit();
        // when full name saved
        String fullName = activity.enteredName;
        sp.editor.putString(sp.keyFullName, fullName);
        sp.editor.commit();
        // when user name saved
        String username = activity.enteredUserName;
        sp.editor.putString(sp.keyUsername, username);
        sp.editor.commit();
        // when city name saved
        String cityName = activity.selectedCityName;
        // The city is stored by name, while the server was sent the city id.
        sp.editor.putString(sp.keyCity, cityName);
        sp.editor.commit();
        // when email saved
        String email = activity.emailText.getText().toString();
        sp.editor.putString(sp.keyEmail, email);
        sp.editor.commit();
        // Create the dialog
        final CustomAlertDialog dialog = new CustomAlertDialog(activity.context, "", "");
        // the message and the OK action of the dialog
        dialog.message = response;
        // The OK handler sets the result before calling finish so that the result is delivered,
        // and dismisses the dialog afterwards.
        dialog.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finish the Activity
                Intent returnIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();
                dialog.dismiss();
            }
        };
        dialog.show();
    }
}
