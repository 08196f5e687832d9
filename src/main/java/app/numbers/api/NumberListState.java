/*
 * Holds paging state shared across number-list page requests: the next page to ask for, whether
 * more pages remain, a loading flag and the numbers gathered so far. NumberPageResponseHandler
 * changes these fields after each page.
 */
package app.numbers.api;

import android.content.Context;

import app.valretor.multiple.model.ContactNumber;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class NumberListState {
    /**
     * Starts at 1. NumberPageResponseHandler raises it by one each time a page leaves more to
     * load.
     */
    public int page = 1;
    public boolean hasMore = false;
    public boolean loading = false;
    public ArrayList<ContactNumber> numbers = new ArrayList<>();
    public Context context;
    public ProgressActivity progress;
    public ProgressActivity listProgress;
    public String token = "";

    public interface NumberPageCallback {
    }

    public NumberListState(Context context, ProgressActivity progress, ProgressActivity listProgress, String token) {
        this.context = context;
        this.progress = progress;
        this.listProgress = listProgress;
        this.token = token;
    }
}
