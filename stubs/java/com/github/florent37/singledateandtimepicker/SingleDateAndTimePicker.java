package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the SingleDateAndTimePicker library's picker view (no registry serves the library):
 * three wheels for the day (a year of days from the first allowed one), the hour and the minute.
 * A time scrolled to before the minimum date is moved back to it.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DAYS = 365;
    private final WheelPicker.Adapter<String> daysAdapter = new WheelPicker.Adapter<>();
    private final WheelPicker<String> daysPicker, hoursPicker, minutesPicker;
    private Date firstDay;
    private Date minDate;

    /**
     * Only a Context constructor exists in this stub. The library's picker also has constructors
     * that take an AttributeSet, which it needs to be inflated from a layout.
     */
    public SingleDateAndTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        daysPicker = addWheel(context, 2);
        hoursPicker = addWheel(context, 1);
        minutesPicker = addWheel(context, 1);
        hoursPicker.setAdapter(numbers(24));
        minutesPicker.setAdapter(numbers(60));
        daysPicker.setAdapter(daysAdapter);
        setMinDate(null);
        setDefaultDate(new Date());
    }

    private WheelPicker<String> addWheel(Context context, float weight) {
        WheelPicker<String> wheel = new WheelPicker<String>(context) {
            @Override
            protected void onItemSelected(int position, String item) {
                if (minDate != null && getDate().before(minDate)) {
                    setDefaultDate(minDate);
                }
            }
        };
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    private static WheelPicker.Adapter<String> numbers(int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(String.format("%02d", i));
        }
        WheelPicker.Adapter<String> adapter = new WheelPicker.Adapter<>();
        adapter.setData(texts);
        return adapter;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The first day offered is the minimum date's day (today when null); minutes are the precision. */
    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : new Date(minDate.getTime() / 60000 * 60000);
        Calendar day = startOfDay(minDate == null ? new Date() : minDate);
        firstDay = day.getTime();
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM yyyy", daysPicker.getCurrentLocale());
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        daysAdapter.setData(days);
        daysPicker.notifyDatasetChanged();
    }

    public void setDefaultDate(Date date) {
        long dayIndex = Math.round((startOfDay(date).getTimeInMillis() - firstDay.getTime()) / 86400000.0);
        daysPicker.setSelectedItemPosition((int) Math.max(0, Math.min(DAYS - 1, dayIndex)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hoursPicker.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        minutesPicker.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDay);
        calendar.add(Calendar.DAY_OF_MONTH, daysPicker.getCurrentItemPosition());
        calendar.set(Calendar.HOUR_OF_DAY, hoursPicker.getCurrentItemPosition());
        calendar.set(Calendar.MINUTE, minutesPicker.getCurrentItemPosition());
        return calendar.getTime();
    }

    /**
     * The stub declares this listener type but offers no way to register one and never calls it,
     * so date changes reach no listener. In the library, listeners can be added to the picker and
     * are notified as the date changes.
     */
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }
}
