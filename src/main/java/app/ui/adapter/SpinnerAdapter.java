/*
 * Feeds SpinnerItem labels to a spinner, using one row layout for both the closed view and the
 * drop-down list. In the closed view, position 0 is drawn in a hint color and every other position
 * in black. In the drop-down, entries whose value is "-1" collapse their row, while all others
 * show their label.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.SpinnerItem;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    /**
     * Must be an Activity in practice, because getDropDownView casts it to get its layout
     * inflater.
     */
    public Context context;
    public ArrayList<SpinnerItem> items;
    public LayoutInflater inflater;

    public SpinnerAdapter(Context applicationContext, ArrayList<SpinnerItem> items1) {
        this.context = applicationContext;
        this.items = items1;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view is ignored; the view-holder
        // lint warning is suppressed for this.
        view = inflater.inflate(R.layout.purpose_spinner_item, null);
        SpinnerItem item = items.get(i);
        TextView names = (TextView) view.findViewById(R.id.textViewName);
        // Position 0 gets the hint color whatever its value, so the first item reads as a prompt.
        if (i == 0)
            names.setTextColor(context.getResources().getColor(R.color.color_textView_Hint1));
        else
            names.setTextColor(context.getResources().getColor(R.color.color_textView_black));
        names.setText(item.label);
        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled here, so both branches below reset visibility; otherwise a row hidden
        // for a "-1" item would stay hidden for a later item.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.purpose_spinner_item, viewGroup, false);
        }

        SpinnerItem item = items.get(i);
        TextView names = (TextView) view.findViewById(R.id.textViewName);
        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.item);
        if (item.value.equals("-1")) {
            itemLayout.setVisibility(View.GONE);


        } else {
            itemLayout.setVisibility(View.VISIBLE);
            names.setText(item.label);
            names.setVisibility(View.VISIBLE);
            names.setTextColor(context.getResources().getColor(R.color.black_color));
        }
        names.setText(item.label);
        return view;
    }
}
