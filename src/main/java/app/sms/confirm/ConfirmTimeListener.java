/*
 * Stores a time chosen in the picker as scheduledDate, cut to the whole minute, and shows it and
 * adds it to the request in the activity's date format.
 */
package app.sms.confirm;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ConfirmTimeListener implements SingleDateAndTimePickerDialog.Listener {


    public final ConfirmSMSActivity confirmActivity;

    public ConfirmTimeListener(ConfirmSMSActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onDateSelected(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // Drops seconds and milliseconds: 14:37:42.500 becomes 14:37:00.000.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // Changes the Date handed over by the picker instead of copying it, and that same object
        // is kept as scheduledDate.
        time.setTime(timeInMillis);
        String strDate = confirmActivity.dateFormat.format(time);
        confirmActivity.scheduledDate = time;
        confirmActivity.sendingTimeView.setText(strDate);
        confirmActivity.apiParams.put("send_time",
                confirmActivity.dateFormat.format(confirmActivity.scheduledDate));
    }
}
