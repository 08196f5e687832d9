/*
 * Applies a date picked in a date picker sheet as the screen's date filter. The string is parsed
 * as yyyy-MM-dd and written back in that same pattern, then stored on the activity and shown in
 * the header's date view in the accent color.
 */
package app.settings.senders;

import android.util.Log;

import app.senderids.adapter.SendersAdapter;
import app.ui.datepicker.DatePickerSheet;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePickCallback implements DatePickerSheet.DateSelectListener {
  public final SendersAdapter.HeaderViewHolder header;
  public final SendersIdsActivity activity;

  public DatePickCallback(SendersIdsActivity activity, SendersAdapter.HeaderViewHolder header) {
    this.activity = activity;
    this.header = header;
  }

  @Override
  public void onDateSelected(String date) {
    SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    try {
      // Parsing and then formatting with the same pattern pads a single-digit month or day with a
      // zero. Text that fails to parse throws ParseException, so the filter and the header stay
      // unchanged.
      Date convertedDate = outFormat.parse(date);
      System.out.println(convertedDate);
      System.out.println(outFormat.format(convertedDate));
      this.activity.date_filter = outFormat.format(convertedDate);
      this.header.dateView.setText(activity.date_filter);
      this.header.dateView.setTextColor(this.activity.context.getResources().getColor(R.color.colorAccent));
      Log.d("formatter", outFormat.format(convertedDate));
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
