/*
 * Holds the paging state for the history list: the next page to request, whether more pages exist,
 * whether a request is in flight, and every loaded item. When more pages remain, the item list
 * ends with a null loading marker. HistoryResponseHandler updates this state after each page.
 */
package app.transfer.history.load;

import android.content.Context;

import app.transfer.history.model.HistoryItem;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

/**
 * history data
 */
public class HistoryState {

    public Context context;
    public ProgressActivity progress;
    public String requestTag = "";

    // info about the current page
    public int page = 1;
    /**
     * Set by the response handler; false until the first page arrives.
     */
    public boolean hasMore = false;
    public boolean loading = false;

    public HistoryState(Context context, ProgressActivity progress, String requestTag) {
        this.context = context;
        this.progress = progress;
        this.requestTag = requestTag;
    }

    // all loaded history records
    public ArrayList<HistoryItem> items = new ArrayList<>();

    public interface HistoryCallback {}
}
