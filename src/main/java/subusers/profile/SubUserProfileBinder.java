/*
 * Fills the profile screen's views from one SubUserDetails reply, or shows the error in the
 * progress view when the request fails. Both callbacks reach the views through public fields of
 * the activity held here.
 */
package subusers.profile;

import android.util.Log;

import subusers.profile.data.ProfileFetcher;
import com.client.app.main.settings.subusers.profile.details.SubUserDetails;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile.SubUserProfileActivity;
import com.lorlarix.uigtcandnew.R;

/**
 * Receives the result of the profile request and shows the {@link SubUserDetails}
 * of a single user in the {@link SubUserProfileActivity}.
 */
public class SubUserProfileBinder implements ProfileFetcher.ProfileFetchListener {

    public final SubUserProfileActivity activity;

    public SubUserProfileBinder(SubUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileLoaded(SubUserDetails details) {
        // The content is made visible before filling, so it is shown even if filling stops part
        // way.
        activity.progressView.showContent();
        try {
            // An empty field shows "----". The flag fields are compared to "1", so any other value
            // gives an empty status or the "no" text.
            activity.fullNameView.setText(details.fullName.equals("") ? "----" : details.fullName);
            activity.statusView.setText(details.status.equals("1") ? activity.context.getResources().getString(R.string.activate) : "");
            activity.userCodeView.setText(details.userCode.equals("") ? "----" : details.userCode);
            activity.canTransferBalanceView.setText(details.canTransfer.equals("1") ? activity.context.getResources().getString(R.string.yes)
                    : activity.context.getResources().getString(R.string.no));
            activity.balanceView.setText(details.balance.equals("") ? "----" : details.balance);
            activity.placeView.setText(details.country.equals("") ? "----" : details.country);
            // Gender "F" maps to Female, and any other non-empty value, not only "M", maps to
            // Male.
            activity.genderView.setText(details.gender.equals("") ? "----"
                    : details.gender.equals("F") ? activity.context.getResources().getString(R.string.Female)
                    : activity.context.getResources().getString(R.string.Male));
            activity.userNameView.setText(details.userName.equals("") ? "----" : details.userName);
            activity.emailView.setText(details.email.equals("") ? "----" : details.email);
            activity.mobileView.setText(details.phone.equals("") ? "----" : details.phone);
            activity.dateOfBirthView.setText(!details.dateOfBirth.equals("") ? details.dateOfBirth : "----");
        } catch (Exception e) {
            // A thrown exception, such as one from a null field, stops filling at that view; views
            // set before it keep their new text.
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void onError(String error) {
        activity.progressView.showContent();
        activity.progressView.showEmpty(error, "");
    }
}
