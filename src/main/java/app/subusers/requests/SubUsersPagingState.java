/*
 * Holds the state shared between a page request and SubUsersPagingResponse: the next page
 * (starting at 1), whether more pages exist, whether a request is running, and the sub-users
 * collected so far, where a trailing null marks a loading row.
 */
package app.subusers.requests;

import android.content.Context;

import app.subusers.model.SubUser;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SubUsersPagingState {

    public String tag = "";
    public int page = 1;
    public boolean hasMore = false;
    public boolean loading = false;
    public ArrayList<SubUser> subUsers = new ArrayList<>();
    public Context context;
    public ProgressActivity progressActivity;
    public ProgressActivity pageProgressActivity;

    public SubUsersPagingState(Context context, ProgressActivity progressActivity, ProgressActivity pageProgressActivity, String tag) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.pageProgressActivity = pageProgressActivity;
        this.tag = tag;
    }

    /**
     * Marker for the page callback, which SubUsersPagingResponse casts to
     * SubUsersActivity.SubUsersActivityCallback.
     */
    public interface PageListener {
    }
}
