/*
 * Opens a bottom-sheet date-and-time picker for the edit dialog, limited to moments at least five
 * minutes ahead, and passes the chosen value to DateSelectListener.
 */
package app.schedule.editdialog;

import android.view.View;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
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
        long timeNow = Calendar.getInstance().getTimeInMillis();
        final int minute = 1000 * 60;
        // The earliest pickable moment is now plus 5 × 60,000 ms, which is 300,000 ms or five
        // minutes later.
        Date minDate = new Date(timeNow + minute * 5);

        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(dialog.context);
        builder.bottomSheet();
        builder.curved();
        builder.title(dialog.context.getResources().getString(R.string.cancel));
        builder.minDateRange(minDate);
        builder.displayListener(new EmptyDialogListener(dialog));
        builder.listener(new DateSelectListener(dialog));

        // Reopening the picker starts at the date chosen earlier; otherwise it starts at that
        // earliest allowed moment.
        if (dialog.selectedDate != null) {
            builder.defaultDate(dialog.selectedDate);
        } else {
            builder.defaultDate(minDate);
        }

        builder.display();
    }
}
