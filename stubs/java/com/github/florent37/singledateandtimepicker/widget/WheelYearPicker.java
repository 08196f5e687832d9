/*
 * getCurrentYear adds the wheel position to firstYear, so position 0 is the earliest year, and
 * each pick is passed on with both position and year.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the SingleDateAndTimePicker library's year wheel (no registry serves the library):
 * the years from 100 before to 100 after the current one, starting on the current year.
 */
public class WheelYearPicker extends WheelPicker<Integer> {

    private static final int RANGE = 100;
    private final int firstYear = Calendar.getInstance().get(Calendar.YEAR) - RANGE;
    private OnYearSelectedListener yearSelectedListener;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> years = new ArrayList<>();
        for (int year = firstYear; year <= firstYear + 2 * RANGE; year++) {
            years.add(year);
        }
        Adapter<Integer> adapter = new Adapter<>();
        adapter.setData(years);
        setAdapter(adapter);
        setSelectedItemPosition(RANGE);
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        yearSelectedListener = listener;
    }

    public int getCurrentYear() {
        return firstYear + getCurrentItemPosition();
    }

    @Override
    protected void onItemSelected(int position, Integer year) {
        if (yearSelectedListener != null) {
            yearSelectedListener.onYearSelected(this, position, year);
        }
    }

    public interface OnYearSelectedListener {
        void onYearSelected(WheelYearPicker picker, int position, int year);
    }
}
