package app.signup;

import android.view.View;

import app.common.Utils;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class TermsClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public TermsClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.termsError.equals("")) {
            // The terms failed to load: their error shows instead of a spinner that would not end.
            Utils.showDialog(activity.context, activity.termsError);
        } else if(!activity.termsLoaded) {
            // Terms not loaded yet: show progress and display them once they arrive
            activity.termsRequested = true;
            // TermsResponseListener reverses this swap when the terms arrive or fail.
            activity.termsTextView.setVisibility(View.GONE);
            activity.termsLoading.setVisibility(View.VISIBLE);
        } else {
            // The terms were already fetched, so they are shown straight away.
            SignUpActivity.showTerms(activity);
        }
    }
}
