package app.sms.confirm;

import android.view.View;

import c.c.a.a.i.g_2;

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
        // The picker opens only when a scheduled date already exists.
        if (confirmActivity.scheduledDate != null) {
            final Calendar cal = Calendar.getInstance();
            long currentTimeMillis = cal.getTimeInMillis();
            // Now plus five minutes, e.g. 10:00 gives 10:05.
            Date currentDate = new Date(currentTimeMillis + (5 * 60000));

            g_2.a_2 dateTimePickerBuilder =
                    new g_2.a_2(confirmActivity.context);
            dateTimePickerBuilder.f = true;
            dateTimePickerBuilder.g = true;
            dateTimePickerBuilder.e =
                    confirmActivity.context.getResources().getString(R.string.cancel);
            dateTimePickerBuilder.n = currentDate;
            // The cancel callback does nothing; the time listener stores the picked time and
            // updates send_time.
            dateTimePickerBuilder.d = new ConfirmCancelCallback(confirmActivity);
            dateTimePickerBuilder.c = new ConfirmTimeListener(confirmActivity);
            if (confirmActivity.scheduledDate != null)
                dateTimePickerBuilder.o = confirmActivity.scheduledDate;
            else
                dateTimePickerBuilder.o = currentDate;
            dateTimePickerBuilder.a();
        }
    }
}
