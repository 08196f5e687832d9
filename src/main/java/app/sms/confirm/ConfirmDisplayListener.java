/*
 * Receives the display callback of the date-and-time picker dialog on the SMS confirm screen; it
 * keeps nothing from the activity and takes no action when the picker appears.
 */
package app.sms.confirm;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

public class ConfirmDisplayListener implements SingleDateAndTimePickerDialog.DisplayListener {
    public ConfirmDisplayListener(ConfirmSMSActivity confirmActivity) {
    }

    @Override
    public void onDisplayed(SingleDateAndTimePicker picker) {

    }
}
