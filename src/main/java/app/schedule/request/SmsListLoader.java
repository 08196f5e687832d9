/*
 * Holds the paging state of the scheduled-SMS list: request context and tag, next page number,
 * loading and hasMore flags, and the accumulated items. SmsListResponse changes these as each page
 * arrives.
 */
package app.schedule.request;

import android.content.Context;

import app.sms.client.main.manage.status.model.SmsSchedule;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SmsListLoader {
    public Context context;
    public ProgressActivity progress;
    public String tag = "";

    public int page = 1;
    public boolean loading = false;
    public boolean hasMore = false;
    /**
     * May end with a single null entry, which SmsListResponse adds when another page is expected.
     */
    public ArrayList<SmsSchedule> items = new ArrayList<>();

    public SmsListLoader(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }

    public interface SmsListCallback {
        void onListLoaded(ArrayList<SmsSchedule> items, int total);
    }
}
