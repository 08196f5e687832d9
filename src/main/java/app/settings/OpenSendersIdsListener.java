/*
 * Starts SendersIdsActivity on click through the fragment, using fragment.activity as the intent's
 * context; that field is null until SettingsFragment.onCreateView assigns it.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

public class OpenSendersIdsListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenSendersIdsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent sendersIdIntent = new Intent(this.fragment.activity, SendersIdsActivity.class);
        this.fragment.startActivity(sendersIdIntent);
    }
}
