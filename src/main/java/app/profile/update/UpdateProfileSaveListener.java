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
        String senderId = activity.selectedSenderId;
        sp.editor.putString(sp.keyDefaultSender, senderId);
        sp.editor.commit();
        // when full name saved
        SessionPrefs sp2 = activity.userSession;
        String fullName = activity.enteredName;
        sp2.editor.putString(sp2.keyFullName, fullName);
        sp2.editor.commit();
        // when user name saved
        SessionPrefs sp3 = activity.userSession;
        String username = activity.enteredUserName;
        sp3.editor.putString(sp3.keyUsername, username);
        sp3.editor.commit();
        // when city name saved
        SessionPrefs sp4 = activity.userSession;
        String cityName = activity.selectedCityName;
        sp4.editor.putString(sp4.keyCity, cityName);
        sp4.editor.commit();
        // when email saved
        SessionPrefs sp5 = activity.userSession;
        String email = activity.emailText.getText().toString();
        sp5.editor.putString(sp5.keyEmail, email);
        sp5.editor.commit();
        // Create the dialog
        final CustomAlertDialog dialog = new CustomAlertDialog(activity.context, "", "");
        // the message and the OK action of the dialog
        dialog.message = response;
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
