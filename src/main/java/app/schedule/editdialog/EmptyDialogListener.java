/*
 * Gives the picker a display callback that does nothing when the picker appears; the constructor
 * accepts the edit dialog but keeps no reference to it.
 */
package app.schedule.editdialog;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

public class EmptyDialogListener implements SingleDateAndTimePickerDialog.DisplayListener {
    public EmptyDialogListener(EditSchedulesDialog dialog) {
    }

    @Override
    public void onDisplayed(SingleDateAndTimePicker picker) {

    }
}
