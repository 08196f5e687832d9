/*
 * Click handler for the home sign-up button. It starts SignUpActivity from the fragment's activity
 * and passes no extras.
 */
package app.ui.home;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class SignUpClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SignUpClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SignUpActivity.class);
        fragment.startActivity(intent);
    }

}
