/*
 * Launches TransferBalanceActivity when its view is clicked, creating the intent against
 * fragment.activity, which SettingsFragment sets in onCreateView before it attaches this listener.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;

public class OpenTransferBalanceListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenTransferBalanceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent transferBalanceIntent = new Intent(this.fragment.activity, TransferBalanceActivity.class);
        this.fragment.startActivity(transferBalanceIntent);
    }
}
