/*
 * Takes the picker's chosen date, stores it on the edit dialog as selectedDate and shows it
 * formatted with the dialog's own pattern.
 */
package app.schedule.editdialog;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.util.Date;

public class DateSelectListener implements SingleDateAndTimePickerDialog.Listener {
    public final EditSchedulesDialog dialog;

    public DateSelectListener(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(Date date) {
        String text = dialog.dateFormat.format(date);
        // The save listener later formats and sends selectedDate, so it must be set here and not
        // only on the label.
        dialog.selectedDate = date;
        dialog.dateText.setText(text);
    }
}
