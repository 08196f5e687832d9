/*
 * Holds the paging state of the shared-users list between requests: the page to ask for next,
 * whether more pages exist, whether a load is running, and the records collected so far.
 * SharedUsersResponse updates these fields after each page it parses.
 */
package app.sharedusers.net;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import app.sharedusers.model.SharedUser;

import java.util.ArrayList;

public class SharedUsersState {
    public Context context;
    public ProgressActivity progress;
    public ProgressActivity loadingProgress;
    /**
     * Starts at 1 and is raised by one each time a parsed page shows that more remain.
     */
    public int page = 1;
    public boolean hasMore = false;
    public boolean loading = false;
    /**
     * May end with a null placeholder while more pages can be loaded.
     */
    public ArrayList<SharedUser> records = new ArrayList<>();

    public String tag = "";

    public interface SharedUsersListener {

    }

    public SharedUsersState(Context context, ProgressActivity progress, ProgressActivity loadingProgress, String tag) {
        this.context = context;
        this.progress = progress;
        this.loadingProgress = loadingProgress;
        this.tag = tag;
    }
}
