/*
 * Collects the update-profile form and posts it to the update_profile endpoint. Field text is read
 * at click time, and the entered name and username are also stored on the activity so the save
 * step can persist them. Gender, city id, sender id and language come from values that the picker
 * and spinner listeners set earlier, and the phone comes from the session. The response goes to
 * SenderDeleteCallback, which is given the DeleteRequest and an UpdateProfileSaveListener.
 */
package app.profile.update;

import android.util.Log;

import app.settings.senders.delete.DeleteRequest;
import app.settings.senders.delete.SenderDeleteCallback;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdateProfile.UpdateProfileActivity;

import java.util.HashMap;

public class UpdateProfileSubmitListener implements MyButton.ClickListener {

    public final UpdateProfileActivity activity;

    public UpdateProfileSubmitListener(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    // update profile on submit
    @Override
    public void onClick() {
        // start the update loading
        activity.updateButton.showLoading();
        // Here the DeleteRequest supplies the context, progress view and log tag used to build the
        // VolleyResponse below.
        DeleteRequest request = new DeleteRequest(activity.context, activity.progressView, activity.logTag);
        String email = activity.emailText.getText().toString();
        String phone = activity.userSession.getPhone();
        // The chained assignments also store the username and name on the activity, where
        // UpdateProfileSaveListener reads them after the server replies.
        String username = activity.enteredUserName = activity.userNameInput.editText.getText().toString();
        String name = activity.enteredName = activity.nameInput.editText.getText().toString();
        String gender = activity.selectedGender;
        String city = activity.selectedCityId;
        String senderId = activity.selectedSenderId;
        String language = activity.selectedLanguage;
        // saves the details locally once the server accepted them
        UpdateProfileSaveListener saveListener = new UpdateProfileSaveListener(activity);
        try {
            // sending the details to the server
            HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            params.put("phone", phone);
            params.put("username", username);
            params.put("name", name);
            params.put("gender", gender);
            params.put("city", city);
            params.put("sender_id", senderId);
            params.put("language", language);
            new VolleyResponse(request.context, request.progress).postRequest(params, "cpanel/update_profile", request.tag,
                    new SenderDeleteCallback(request, saveListener));
        }catch (Exception exception){
            Log.d("Exception", exception.toString());
        }
    }
}
