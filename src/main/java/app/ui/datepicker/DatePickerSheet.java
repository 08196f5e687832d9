/*
 * Presents a bottom-sheet date picker that returns the chosen day as a yyyy-MM-dd string. The
 * caller creates it through newInstance, may preset selectedDate in the same format, and sets
 * dateListener before showing it. setupDialog inflates the layout, caps the picker at today, moves
 * it to the preset date, wires Cancel and Done, and hooks a sheet callback so dragging the sheet
 * fully down dismisses the fragment.
 */
package app.ui.datepicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarix.uigtcandnew.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DatePickerSheet extends BottomSheetDialogFragment {

    public DatePicker datePicker;
    public DateSelectListener dateListener;
    /**
     * Empty means no preset and leaves the picker on its default date; it is read only in
     * setupDialog, so it must be set before the sheet is shown.
     */
    public String selectedDate = "";
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    public static DatePickerSheet newInstance() {

        Bundle bundle = new Bundle();

        DatePickerSheet datePickerSheet = new DatePickerSheet();

        datePickerSheet.setArguments(bundle);

        return datePickerSheet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applies the sheet enter and exit animation style to the dialog window once the host
        // activity exists.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.bottom_navigation_my_date, null);
        dialog.setContentView(contentView);

        TextView textViewCancel = (TextView) contentView.findViewById(R.id.textViewCancel);
        TextView textViewDone = (TextView) contentView.findViewById(R.id.textViewDone);
        datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);

        // With the current time as the maximum date, later days cannot be chosen.
        datePicker.setMaxDate(new Date().getTime());

        if (!selectedDate.equals("")) {

            String date = selectedDate;

            try {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                // Starts as the current date, so an unparsable preset leaves the picker on today
                // instead of failing.
                Date selectedDate = new Date();
                try {
                    selectedDate = sdf.parse(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();

                calendar.setTime(selectedDate);

                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, as DatePicker.updateDate expects, so the month
                // passes through unchanged.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePicker.updateDate(year, month, day);

            } catch (Exception ex) {
                Log.d("Exception", ex.toString());
            }

        }

        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        textViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // The picker month is zero-based, hence the +1, and the parts are not zero-padded;
                // parsing accepts the single digits and formatting pads them, so month 3 and day 7
                // come back as 03 and 07.
                String dateInString = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                Date date;
                try {
                    date = formatter.parse(dateInString);
                    System.out.println(date);
                    System.out.println(formatter.format(date));

                    // dateListener must be non-null by now; a parse failure skips the listener,
                    // but the sheet still closes below.
                    dateListener.onDateSelected(formatter.format(date));
                    Log.d("formatter", formatter.format(date));

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });

        // The inflated view's parent is the sheet container the dialog created, so this cast only
        // works after setContentView above.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

    }

    public interface DateSelectListener {

        void onDateSelected(String date);

    }

}
