/*
 * Presents a dialog for changing a scheduled SMS's send time. onCreate inflates the layout,
 * pre-fills the date from the schedule's stored sendTime, and wires the save, date and cancel
 * controls to separate listener classes, each of which gets this dialog and reads or writes its
 * public fields directly. selectedDate is the shared state: the date picker sets it, and the save
 * listener needs it to be non-null before sending. dateFormat both parses the stored time and
 * formats the outgoing value, so one "yyyy-MM-dd HH:mm" pattern is used both ways.
 */
package app.schedule.editdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.toast.ToastHelper;
import app.sms.client.main.manage.status.model.SmsSchedule;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class EditSchedulesDialog extends Dialog {
    public String dialogName = "EditSchedulesDialogue";
    public MyButton saveButton;
    public Button cancelButton;
    public LinearLayout dateLayout;
    public TextView dateText;
    public SmsSchedule schedule;
    public EditSchedulesDialogListener listener;
    public ToastHelper toastHelper;
    /**
     * Stays null when the schedule has no stored send time or the time fails to parse, which
     * blocks saving until a date is picked.
     */
    public Date selectedDate = null;

    /**
     * Locale.US keeps the digits in the parsed and formatted text independent of the device
     * locale.
     */
    public SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public final Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation; //style id
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_edit_schedules);
        toastHelper = new ToastHelper(context);

        saveButton = (MyButton) findViewById(R.id.buttonSave);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        dateLayout = (LinearLayout) findViewById(R.id.linearLayoutDateCreated);
        dateText = (TextView) findViewById(R.id.textViewDateCreated);

        // A parse failure only prints the stack trace; selectedDate stays null and the label keeps
        // its layout text.
        try {
            if (!schedule.sendTime.equals("")) {
                selectedDate = dateFormat.parse(schedule.sendTime);
                // Re-formatting the parsed value instead of showing sendTime as it is drops any
                // trailing text that parse ignored after the minutes.
                String dateStr = dateFormat.format(selectedDate);
                dateText.setText(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The custom button takes its handler through its clickListener field rather than
        // setOnClickListener.
        saveButton.clickListener = new SaveScheduleListener(this);
        dateLayout.setOnClickListener(new DateClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * The schedule must be set before onCreate runs, since onCreate reads its sendTime; the kept
     * context is what the listeners use for resources, the picker and requests.
     */
    public EditSchedulesDialog(Context context, SmsSchedule schedule, EditSchedulesDialogListener listener) {
        super(context);
        this.context = context;
        this.schedule = schedule;
        this.listener = listener;
    }

    public interface EditSchedulesDialogListener {
        void onResult(String message);
    }

}
