package app.schedule.editdialog;

import android.view.View;

import com.lorlarix.uigtcandnew.R;

import java.util.Calendar;
import java.util.Date;

public class DateClickListener implements View.OnClickListener {
    public final EditSchedulesDialog dialog;

    public DateClickListener(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The earliest time offered is five minutes ahead: 5 * 60,000 ms = 300,000 ms added to
        // now.
        long timeNow = Calendar.getInstance().getTimeInMillis();
        final int minute = 1000 * 60;
        Date minDate = new Date(timeNow + minute * 5);

        c.c.a.a.i.g_2.a_2 builder = new c.c.a.a.i.g_2.a_2(dialog.context);
        builder.f = true;
        builder.g = true;
        builder.e = dialog.context.getResources().getString(R.string.cancel);
        builder.n = minDate;
        builder.d = new EmptyDialogListener(dialog);
        builder.c = new DateSelectListener(dialog);

        // A date already picked is reused. Otherwise the five-minute-ahead time is passed instead.
        if (dialog.selectedDate != null) {
            builder.o = dialog.selectedDate;
        } else {
            builder.o = minDate;
        }

        builder.a();
    }
}
