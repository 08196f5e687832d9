/*
 * Shows the days of the month as the two-digit strings 01 up to the number of days in the month
 * current at construction. The constructor installs its own adapter, fills it through populateDays
 * and selects today's day. Positions are zero-based, so position 0 is day 01, and getCurrentDate
 * returns the position rather than the day number.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDaysPicker extends WheelPicker {

    public int maxDays;
    public DaySelectedListener daySelectedListener;
    public int defaultIndex;
    public WheelPicker.Adapter adapter;
 
    public WheelDaysPicker(Context context) {
        this(context, null);
    }
 
    public WheelDaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The count is taken once, for the month current at construction, for example 30 in a
        // 30-day month. The list keeps that length unless populateDays runs again after maxDays
        // changes.
        maxDays = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);

        adapter = new WheelPicker.Adapter();
        setAdapter(adapter);
        populateDays();
        setSelectedItemPosition(defaultIndex);
    }
 
    public int getCurrentDate() {
        return getCurrentItemPosition();
    }

    public int getDefaultDayIndex() {
        return defaultIndex;
    }

    @Override
    public String getFormattedValue(Object data) {
        // A Date is reduced to its day of month before formatting, so both dates and numbers come
        // out zero-padded, with 7 giving "07".
        if (data instanceof Date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) data);
            data = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return String.format(getCurrentLocale(), "%1$02d", data);
    }

    @Override
    public void onItemSelected(int position, Object data) {
        if (daySelectedListener != null) {
            String day = (String) data;
        }
    }

    @Override
    public void onItemCurrentScroll(int position, Object data) {
    
    }

    public void setOnDaySelectedListener(DaySelectedListener listener) {
        daySelectedListener = listener;
    }

    /**
     * Returns the adapter's text at the current position, for example "07" at position 6.
     */
    public String getCurrentDay() {
        return adapter.getItemText(getCurrentItemPosition());
    }

    @Override
    public int getDefaultItemPosition() {
        return defaultIndex;
    }
 
    public interface DaySelectedListener {
    }

    public void populateDays() {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= maxDays; i++) {
            days.add(String.format("%02d", i));
        }
        Calendar calendar = Calendar.getInstance();
        // Today's day minus one, so the 9th gives index 8, which the constructor and
        // getDefaultItemPosition use as the starting selection.
        defaultIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // setData replaces the list, so repeated calls do not duplicate the days.
        adapter.setData(days);
        notifyDatasetChanged();
    }
}
