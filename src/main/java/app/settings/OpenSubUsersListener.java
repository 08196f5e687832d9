/*
 * Opens SubUsersActivity on each click; the intent is built from the fragment's stored activity
 * and launched with the fragment's startActivity.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class OpenSubUsersListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenSubUsersListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent subUsersIntent = new Intent(this.fragment.activity, SubUsersActivity.class);
        this.fragment.startActivity(subUsersIntent);
    }
}
