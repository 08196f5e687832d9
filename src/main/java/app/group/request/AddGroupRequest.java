/*
 * Carries the context, progress view and tag that SaveClickHandler reads when posting
 * numbers/add_group. AddGroupCallback is an empty marker type.
 */
package app.group.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class AddGroupRequest {
    public Context context;
    public ProgressActivity progress;
    public String requestTag = "";

    public AddGroupRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.requestTag = tag;
    }

    /**
     * AddGroupResponse casts this to AddGroupHandler, so that class is the only implementation it
     * can handle.
     */
    public interface AddGroupCallback {
    }
}
