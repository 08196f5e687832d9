/*
 * Holds the context, progress view and title given to its constructor in public fields, and
 * declares an empty listener interface that GroupResponseHandler accepts.
 */
package app.sharedgroups.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class GroupRequest {
    public Context context;
    public ProgressActivity progress;
    public String title = "";

    public GroupRequest(Context context, ProgressActivity progress, String title) {
        this.context = context;
        this.progress = progress;
        this.title = title;
    }

    public interface GroupRequestListener {};
}
