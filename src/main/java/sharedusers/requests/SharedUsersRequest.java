/*
 * Holds the paging state for the shared users list: the next page number, whether more rows
 * remain, a loading flag and the users gathered so far. SharedUsersResponse appends each page's
 * records to sharedUsers, advances page, and may leave a trailing null element.
 */
package sharedusers.requests;

import android.content.Context;

import app.sharedusers.model.SharedUser;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SharedUsersRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public ProgressActivity emptyProgressActivity;
    public String label = "";

    public int page = 1;
    public boolean hasMore = false;
    public boolean loading = false;
    /**
     * While hasMore is true, the last element is a null placeholder for the loading row.
     */
    public ArrayList<SharedUser> sharedUsers = new ArrayList<>();

    public SharedUsersRequest(
            Context context,
            ProgressActivity progressView,
            ProgressActivity emptyProgressActivity,
            String label) {
        this.context = context;
        this.progressActivity = progressView;
        this.emptyProgressActivity = emptyProgressActivity;
        this.label = label;
    }

    public interface SharedUsersCallback {

    }
}
