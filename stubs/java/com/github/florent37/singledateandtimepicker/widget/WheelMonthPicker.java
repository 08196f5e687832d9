package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Stand-in for the SingleDateAndTimePicker library's month wheel (no registry serves the library):
 * the twelve month names, starting on the current month.
 */
public class WheelMonthPicker extends WheelPicker<String> {

    private MonthSelectedListener monthSelectedListener;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Adapter<String> adapter = new Adapter<>();
        adapter.setData(Arrays.asList(new DateFormatSymbols(getCurrentLocale()).getMonths()).subList(0, 12));
        setAdapter(adapter);
        setSelectedItemPosition(Calendar.getInstance().get(Calendar.MONTH));
    }

    public void setOnMonthSelectedListener(MonthSelectedListener listener) {
        monthSelectedListener = listener;
    }

    /** The month index, as Calendar.MONTH counts it (January is 0). */
    public int getCurrentDate() {
        return getCurrentItemPosition();
    }

    @Override
    protected void onItemSelected(int position, String monthName) {
        if (monthSelectedListener != null) {
            monthSelectedListener.onMonthSelected(this, position, monthName);
        }
    }

    public interface MonthSelectedListener {
        void onMonthSelected(WheelMonthPicker picker, int monthIndex, String monthName);
    }
}
