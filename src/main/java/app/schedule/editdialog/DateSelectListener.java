package app.schedule.editdialog;

import java.util.Date;

public class DateSelectListener implements c.c.a.a.i.g_2.d_2 {
    public final EditSchedulesDialog dialog;

    public DateSelectListener(EditSchedulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Date date) {
        String text = dialog.dateFormat.format(date);
        dialog.selectedDate = date;
        dialog.dateText.setText(text);
    }
}
