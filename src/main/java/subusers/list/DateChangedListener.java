/*
 * Takes the date string picked in DatePickerSheet, normalises it to yyyy-MM-dd, and stores it as
 * the date filter in three places: the adapter, the header row's date text (recoloured to the
 * accent colour), and the sub-users activity.
 */
package subusers.list;

import android.util.Log;

import app.subusers.SubUsersHolderListener;

import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateChangedListener implements DatePickerSheet.DateSelectListener {

    public final SubUsersAdapter adapter;
    public final SubUsersAdapter.HeaderViewHolder header;

    public DateChangedListener(SubUsersAdapter adapter, SubUsersAdapter.HeaderViewHolder header) {
        this.adapter = adapter;
        this.header = header;
    }

    @Override
    public void onDateSelected(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date newDate  = null;
        try {
            newDate = formatter.parse(date);
            System.out.println(newDate);

            System.out.println(formatter.format(newDate));
            // Parsing and then formatting gives lenient SimpleDateFormat input one fixed form, so
            // a single-digit month or day comes back zero-padded. A string that cannot be parsed
            // throws before any of the three copies change.
            adapter.dateFilter = formatter.format(newDate);
            header.dateCreatedText.setText(adapter.dateFilter);
            header.dateCreatedText.setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
            Log.d("formatter",formatter.format(newDate));
            ((SubUsersHolderListener) adapter.listener).activity.dateFilter = adapter.dateFilter;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
