/*
 * Switches the add dialog's payment to the knet option: while knetSelected is true it marks that
 * option, shows knetAmount with a KWD suffix and sets paymentMethod to "1", then clears
 * knetSelected and sets paypalSelected, so the next change must come from the other option.
 */
package app.senderids.dialogs;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

public class KnetOptionClick implements View.OnClickListener {
    private final AddSenderDialog dialog;

    public KnetOptionClick(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        final AddSenderDialog parentDialog = this.dialog;
        if (parentDialog.knetSelected) {
            parentDialog.knetCheck.setImageResource(R.drawable.check_radio);
            parentDialog.paypalCheck.setImageResource(R.drawable.uncheck);
            parentDialog.knetSelected = false;
            parentDialog.paypalSelected = true;

            parentDialog.totalAmountView.setText(parentDialog.knetAmount + " KWD");
            parentDialog.paymentMethod = "1";
        }
    }
}
