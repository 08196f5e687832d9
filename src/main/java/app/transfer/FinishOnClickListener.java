/*
 * A click listener that finishes the given TransferBalanceActivity, closing that screen when the
 * view is tapped.
 */
package app.transfer;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final TransferBalanceActivity activity;
    public FinishOnClickListener(TransferBalanceActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
