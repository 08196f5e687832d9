package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the SingleDateAndTimePicker library's WheelPicker (no registry serves the library):
 * a NumberPicker that shows the texts of its adapter's items and reports the item scrolled to.
 */
public class WheelPicker<V> extends NumberPicker {

    private Adapter<V> adapter = new Adapter<>();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onItemCurrentScroll(newVal, adapter.getItem(newVal));
                onItemSelected(newVal, adapter.getItem(newVal));
            }
        });
    }

    public void setAdapter(Adapter<V> adapter) {
        this.adapter = adapter;
        notifyDatasetChanged();
    }

    /** Shows the adapter's items again after its data changed. */
    public void notifyDatasetChanged() {
        int count = adapter.getItemCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public int getDefaultItemPosition() {
        return 0;
    }

    public Locale getCurrentLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    protected String getFormattedValue(Object value) {
        return String.valueOf(value);
    }

    protected void onItemSelected(int position, V item) {
    }

    protected void onItemCurrentScroll(int position, V item) {
    }

    public void setItemTextColor(int color) {
        setTextColor(color);
    }

    /** The NumberPicker draws every row in one colour; the selected row's colour wins. */
    public void setSelectedItemTextColor(int color) {
        setTextColor(color);
    }

    public void setItemTextSize(int size) {
        setTextSize(size);
    }

    /** The NumberPicker always shows three flat rows, so the row count and curve are not used. */
    public void setVisibleItemCount(int count) {
    }

    public void setCurved(boolean curved) {
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** The items of a wheel. */
    public static class Adapter<V> {
        private final List<V> data = new ArrayList<>();

        public void setData(List<V> data) {
            this.data.clear();
            this.data.addAll(data);
        }

        public int getItemCount() {
            return data.size();
        }

        public V getItem(int position) {
            return position < data.size() ? data.get(position) : null;
        }

        public String getItemText(int position) {
            return String.valueOf(getItem(position));
        }
    }
}
