/*
 * Opens a bottom-sheet date and time picker for the confirm screen when a scheduled date already
 * exists, with the earliest pickable time five minutes from now. The picker starts at the stored
 * date, and its listeners write the choice back into the activity, so it updates the same
 * scheduledDate the send check reads later.
 */
package app.sms.confirm;

import android.view.View;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Calendar;
import java.util.Date;

public class ConfirmScheduleClickListener implements View.OnClickListener {

    public final ConfirmSMSActivity confirmActivity;

    public ConfirmScheduleClickListener(ConfirmSMSActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onClick(View v) {
        if (confirmActivity.scheduledDate != null) {
            final Calendar cal = Calendar.getInstance();
            long currentTimeMillis = cal.getTimeInMillis();
            // 60000 ms is one minute, so 5 * 60000 adds five minutes: at 10:00:00 the minimum
            // becomes 10:05:00.
            Date currentDate = new Date(currentTimeMillis + (5 * 60000));

            SingleDateAndTimePickerDialog.Builder dateTimePickerBuilder =
                    new SingleDateAndTimePickerDialog.Builder(confirmActivity.context);
            dateTimePickerBuilder.bottomSheet();
            dateTimePickerBuilder.curved();
            dateTimePickerBuilder.title(
                    confirmActivity.context.getResources().getString(R.string.cancel));
            // Times before currentDate cannot be chosen; the send check only requires four
            // minutes, leaving one minute between picking and sending.
            dateTimePickerBuilder.minDateRange(currentDate);
            // The display listener does nothing; the time listener stores the picked time and
            // updates send_time.
            dateTimePickerBuilder.displayListener(new ConfirmDisplayListener(confirmActivity));
            dateTimePickerBuilder.listener(new ConfirmTimeListener(confirmActivity));
            if (confirmActivity.scheduledDate != null)
                dateTimePickerBuilder.defaultDate(confirmActivity.scheduledDate);
            else
                dateTimePickerBuilder.defaultDate(currentDate);
            dateTimePickerBuilder.display();
        }
    }
}
