/*
 * Paging state shared between the group list screen and GroupListResponse. It holds the page
 * number starting at 1, the hasMore and loading flags, and the accumulated groups. While more
 * pages are expected, the groups list ends with a null placeholder.
 */
package app.group.request;

import android.content.Context;

import app.group.model.Group;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class GroupListState {
    public Context context;
    public String tag = "";
    public ProgressActivity progress;
    public ProgressActivity loadingProgress;
    public int page = 1;
    public boolean hasMore = false;
    public boolean loading = false;
    public ArrayList<Group> groups = new ArrayList<>();

    public GroupListState(Context context, ProgressActivity progress, ProgressActivity loadingProgress, String tag) {
        this.context = context;
        this.progress = progress;
        this.loadingProgress = loadingProgress;
        this.tag = tag;
    }

    public interface GroupListCallback {
    }
}
