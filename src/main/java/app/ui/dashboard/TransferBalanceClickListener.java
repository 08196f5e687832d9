/*
 * Click handler for the dashboard's balance card. It reads the fragment's balance when the click
 * happens, not when the listener is built, and starts the chosen activity from the fragment's
 * activity.
 */
package app.ui.dashboard;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Store.StoreActivity;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;

public class TransferBalanceClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public TransferBalanceClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A zero balance labels the card Balance_Recharge, so it opens the store; any other
        // balance opens the transfer screen.
        Class<?> screen = fragment.balance == 0 ? StoreActivity.class : TransferBalanceActivity.class;
        fragment.startActivity(new Intent(fragment.activity, screen));
    }
}
