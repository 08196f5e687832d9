/*
 * Builder only stores settings until display() builds the picker, a header row with the title and
 * an OK button, and a plain or bottom-sheet dialog. OK hands picker.getDate() to the listener, if
 * one is set, then dismisses the dialog. The display listener gets the picker only after show()
 * has been called.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;

/**
 * Stand-in for the SingleDateAndTimePicker library's dialog (no registry serves the library): a
 * dialog (or bottom sheet) with a title, the date-and-time wheels and an OK button that hands the
 * picked date to the listener.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private String title = "";
        private Date minDate, defaultDate;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        /** The wheels are flat, so a curve is not drawn. */
        public Builder curved() {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public void display() {
            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            picker.setMinDate(minDate);
            picker.setDefaultDate(defaultDate != null ? defaultDate : minDate != null ? minDate : new Date());

            LinearLayout header = new LinearLayout(context);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button okButton = new Button(context);
            okButton.setText(android.R.string.ok);
            header.addView(okButton);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(header);
            content.addView(picker);

            final Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
            dialog.setContentView(content);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDateSelected(picker.getDate());
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            if (displayListener != null) {
                displayListener.onDisplayed(picker);
            }
        }
    }
}
