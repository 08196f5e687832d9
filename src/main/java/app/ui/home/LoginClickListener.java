/*
 * Click handler for the home login button. It starts LoginActivity from the fragment's activity
 * with the boolean extra "FromHomeKey" set to true, which the login screen can read.
 */
package app.ui.home;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

public class LoginClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public LoginClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),LoginActivity.class).putExtra("FromHomeKey", true);
        fragment.startActivity(intent);
    }
}
