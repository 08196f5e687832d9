package app.managegroups.ui;

import android.util.Log;

import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the date picked in the group search header. It shows the date in the accent colour and
 * stores it as both adapter.searchText and the activity's createdDate.
 */
public class DateSelectCallback implements DatePickerSheet.DateSelectListener {
    public final ManageGroupsAdapter adapter;
    public final ManageGroupsAdapter.ManageGroupsHeaderHolder holder;

    @Override
    public void onDateSelected(String data) {
        // Parsing and then formatting normalises the input to yyyy-MM-dd. Locale.ENGLISH keeps the
        // output independent of the device locale. SimpleDateFormat is lenient by default, so
        // out-of-range fields roll over instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;

        try {
            date = formatter.parse(data);// you will get date object from string
            System.out.println(date);
            System.out.println(formatter.format(date));//this formatter will convert date object to string with your specified format

            adapter.searchText = formatter.format(date);
            holder.createdDateText.setText(adapter.searchText);
            holder.createdDateText.setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));

            Log.d("formatter",formatter.format(date)+"");
            ((ManageGroupsActionsListener) adapter.listener).activity.createdDate = adapter.searchText;

        } catch (ParseException e) {
            // An unparseable string leaves the header text and both filter fields unchanged.
            e.printStackTrace();
        }


    }

    public DateSelectCallback(ManageGroupsAdapter adapter, ManageGroupsAdapter.ManageGroupsHeaderHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
