package app.schedule.editdialog;

/**
 * Does nothing. The dialog argument is accepted but not kept.
 */
public class EmptyDialogListener implements c.c.a.a.i.g_2.b_2 {
    public EmptyDialogListener(EditSchedulesDialog dialog) {
    }

    @Override
    public void a() {

    }
}
