/*
 * Moves the add dialog from its name step to its payment step once the sender is confirmed: it
 * stores the id, title and both prices, turns save into Proceed, shows the confirm panel with the
 * knet total and sets paymentMethod to "1".
 */
package app.senderids.dialogs;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

import app.settings.senders.request.SenderAddRequest;
import app.util.ViewUtil;

public class SendConfirmCallback implements SenderAddRequest.AddSenderCallback {
    public final AddSenderDialog dialog;

    public SendConfirmCallback(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onConfirmed(String senderID, String title, String paymentStatus,
                                      String knetPrice, String paypalPrice) {
        final AddSenderDialog parentDialog = this.dialog;
        parentDialog.senderTitle = title;
        parentDialog.senderId = senderID;
        parentDialog.saveButton.hideLoading();
        parentDialog.saveButton.setText(parentDialog.context.getResources().getString(R.string.Proceed));
        ViewUtil.setText(parentDialog.context, R.string.confirm_PAYMENT, parentDialog.titleView);

        parentDialog.inputLayout.setVisibility(View.GONE);
        parentDialog.confirmLayout.setVisibility(View.VISIBLE);
        parentDialog.totalAmountView.setText(knetPrice + " KWD");
        parentDialog.paymentMethod = "1";

        parentDialog.knetAmount = knetPrice;
        parentDialog.paypalAmount = paypalPrice;

        parentDialog.senderIdView.setText(senderID);

        // Set last; the next save click then runs proceedSenderParam with senderId.
        parentDialog.confirmed = true;
    }
}
