/*
 * Applies the profile reply to the edit dialog; both paths show the form again.
 */
package app.subusers.dialogs;

import subusers.profile.data.ProfileFetcher;
import com.client.app.main.settings.subusers.profile.details.SubUserDetails;

public class ProfileFetchResultListener implements ProfileFetcher.ProfileFetchListener {

    public final EditSubUsersDialog dialog;

    public ProfileFetchResultListener(EditSubUsersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProfileLoaded(SubUserDetails query) {
        dialog.progressActivity.showContent();
        // Checked only when canTransfer is exactly "1"; "0" or "true" leave it unchecked.
        dialog.transferCheckBox.setChecked(query.canTransfer.equals("1"));
        dialog.nameInput.editText.setText(query.fullName);
    }

    @Override
    public void onError(String errorString) {
        // The error text is not shown, so the form appears unfilled.
        dialog.progressActivity.showContent();
    }
}
