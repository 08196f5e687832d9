/*
 * Builds a date picker from three wheels (day, month and year) inflated from a layout, and styles
 * them from XML attributes that fall back to library resources. The constructor reads the
 * attributes into the public fields, inflates the layout, finds the wheels and the selector bar,
 * and sizes the selector. It then calls applyPickerSettings and applySelectorColor. The color,
 * size, display, curve, cycle and item-count setters each store their field and then rerun one or
 * both of those methods, so the fields are what the wheels are restyled from. getDate reads the
 * three wheels' current positions back into a Calendar.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.widget.WheelDaysPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMonthPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelYearPicker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDatePicker extends LinearLayout { 
    public WheelYearPicker yearPicker;
    public WheelMonthPicker monthPicker;
    public WheelDaysPicker daysPicker;
    public View dtSelector;
    public int textColor;
    public int selectedTextColor;
    public int selectorColor;
    public int selectorHeight;
    public int textSize;
    public boolean curved;
    /**
     * These start as true and are passed as the defaults to the attribute reads, so a layout that
     * leaves an attribute out keeps the wheel visible.
     */
    public boolean displayDays = true;
    public boolean displayMinutes = true;
    public boolean displayHours = true;
    public boolean cyclic;
    public int visibleItemCount;
    /**
     * While this is null, applyPickerSettings leaves the wheel positions where the wheels put
     * them; setting it through setDefaultDate moves all three wheels.
     */
    public Date defaultDate;
    public Date maxDate;
    public Date minDate;

    public SingleDatePicker(Context context) {
        this(context, null);
    }
 
    public SingleDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
 
    public SingleDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes come from the shared SingleDateAndTimePicker styleable, and each read
        // falls back to a library color or dimension resource when the layout does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        Resources resources = getResources();
        textColor = a.getColor(R.styleable.SingleDateAndTimePicker_picker_textColor,
                resources.getColor(R.color.picker_default_text_color));
        selectedTextColor = a.getColor(R.styleable.SingleDateAndTimePicker_picker_selectedTextColor,
                resources.getColor(R.color.picker_default_selected_text_color));
        selectorColor = a.getColor(R.styleable.SingleDateAndTimePicker_picker_selectorColor,
                resources.getColor(R.color.picker_default_selector_color));
        selectorHeight = a.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_selectorHeight,
                resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight));
        textSize = a.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_textSize,
                resources.getDimensionPixelSize(R.dimen.WheelItemTextSize));
        curved = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_curved, false);
        cyclic = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_cyclic, true);
        a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_mustBeOnFuture, false);
        visibleItemCount = a.getInt(R.styleable.SingleDateAndTimePicker_picker_visibleItemCount, 7);
        displayDays = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayDays, displayDays);
        displayMinutes = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayMinutes, displayMinutes);
        displayHours = a.getBoolean(R.styleable.SingleDateAndTimePicker_picker_displayHours, displayHours);
        // The TypedArray is handed back here, after the last read, and must not be read again.
        a.recycle();
       
        // Inflating with this as the root attaches the layout's views to the picker, which is why
        // the findViewById calls on this that follow can find the wheels.
        LinearLayout.inflate(context, R.layout.date_picker, this);

        DateFormat.is24HourFormat(context);
        this.daysPicker = findViewById(R.id.daysPicker);

        yearPicker = findViewById(R.id.yearPicker);

        monthPicker = findViewById(R.id.monthPicker);

        dtSelector = findViewById(R.id.dtSelector);
        // The selector's layout height is replaced by the attribute or resource size, so the value
        // in the layout file has no effect.
        ViewGroup.LayoutParams selectorLayoutParams = dtSelector.getLayoutParams();
        selectorLayoutParams.height = selectorHeight;
        dtSelector.setLayoutParams(selectorLayoutParams);

        daysPicker.setOnDaySelectedListener(new WheelDaysPicker.DaySelectedListener() {
        });

        yearPicker.setOnYearSelectedListener(new WheelYearPicker.OnYearSelectedListener() {
            @Override
            public void onYearSelected(WheelYearPicker picker, int position, int year) {
            }
        });

        monthPicker.setOnMonthSelectedListener(new WheelMonthPicker.MonthSelectedListener() {
            @Override
            public void onMonthSelected(WheelMonthPicker picker, int monthIndex, String monthName) {
            }
        });
          
        // This runs only after every field is read and every wheel reference is found, because
        // both methods read those fields and views.
        applyPickerSettings();
        applySelectorColor();
    }

    public final void applyPickerSettings() {
        if (daysPicker != null && yearPicker != null && monthPicker != null) {
            List<WheelPicker> listPicker = Arrays.asList(daysPicker,
                    yearPicker,
                    monthPicker);

            // All three wheels get the same color, size, visible count, curve and cycle settings,
            // so they always look alike.
            for (WheelPicker wheelPicker : listPicker) {
                wheelPicker.setItemTextColor(textColor);
                wheelPicker.setSelectedItemTextColor(selectedTextColor);
                wheelPicker.setItemTextSize(textSize);
                wheelPicker.setVisibleItemCount(visibleItemCount);
                wheelPicker.setCurved(curved);
                wheelPicker.setCyclic(cyclic);
            }
        }
        
        if (monthPicker!=null && defaultDate!=null) {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTime(defaultDate);
            // The day wheel lists 01 at position 0, so the 15th gives position 14. Calendar.MONTH
            // is zero-based, so March gives 2.
            daysPicker.setSelectedItemPosition(newCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            monthPicker.setSelectedItemPosition(newCalendar.get(Calendar.MONTH));
            // The year wheel moves by the years between the one it shows and the default one.
            yearPicker.setSelectedItemPosition(yearPicker.getCurrentItemPosition()
                    + newCalendar.get(Calendar.YEAR) - yearPicker.getCurrentYear());
        }


        if (monthPicker!=null) monthPicker.setVisibility(displayHours? View.VISIBLE: View.GONE);
        if (yearPicker!=null) yearPicker.setVisibility(displayMinutes? View.VISIBLE: View.GONE);
        if (daysPicker!=null) daysPicker.setVisibility(displayDays? View.VISIBLE: View.GONE);
      
    }

    /**
     * apply the selector color to the date selector
     */
    public final void applySelectorColor() {
        // dtSelector is found in the constructor, so this works only after the layout has been
        // inflated.
        dtSelector.setBackgroundColor(selectorColor);
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        applyPickerSettings();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        applyPickerSettings();
    }

    public void setSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        applySelectorColor();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyPickerSettings();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        daysPicker.setEnabled(enabled);
        yearPicker.setEnabled(enabled); 
        monthPicker.setEnabled(enabled);
    }


    /**
     * Visibility is applied inside applyPickerSettings, so changing this flag shows or hides the
     * day wheel right away.
     */
    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        applySelectorColor();
        applyPickerSettings();
    }


    public void setDisplayHours(boolean displayHours) {
        this.displayHours = displayHours;
        applySelectorColor();
        applyPickerSettings();
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        this.displayMinutes = displayMinutes;
        applySelectorColor();
        applyPickerSettings();
    }


    public void setCurved(boolean curved) {
        this.curved = curved;
        applyPickerSettings();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        applyPickerSettings();
    }

    /**
     * A true value sets minDate to the current moment; false leaves any minDate already stored
     * unchanged.
     */
    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        if (mustBeOnFuture) {
            minDate = Calendar.getInstance().getTime();
        }
    }

    public void setDayFormatter(SimpleDateFormat simpleDateFormat) {
    }

    /**
     * Setting this moves the wheels at once through applyPickerSettings; passing null leaves them
     * where they are.
     */
    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
        applyPickerSettings();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    } 
    
    public Date getMaxDate() {
        return maxDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    } 

    public Date getMinDate() {
        return minDate;
    }  
  
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        applyPickerSettings();
    }
 
    public void setIsAmPm(boolean is24HourOnly) {
        applySelectorColor();
        applyPickerSettings();
    }

    public void setListener(SingleDateAndTimePicker.OnDateChangedListener listener) {
    }

    public Date getDate() {
        // The Calendar starts at the current moment, so the hour, minute, second and millisecond
        // of the result come from now. Only day, month and year are replaced. For example, day
        // position 4, month position 6 and a year wheel showing Y give the 5th of July in year Y.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, daysPicker.getCurrentDate() + 1);
        calendar.set(Calendar.MONTH, monthPicker.getCurrentDate());
        calendar.set(Calendar.YEAR, yearPicker.getCurrentYear());
        return calendar.getTime();
    }
 
}
