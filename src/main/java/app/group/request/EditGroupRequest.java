/*
 * Carries the context, progress view and tag that SaveClickHandler reads when posting
 * numbers/edit_group. EditGroupCallback is an empty marker type.
 */
package app.group.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class EditGroupRequest {
    public Context context;
    public ProgressActivity progress;
    public String requestTag = "";

    public EditGroupRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.requestTag = tag;
    }

    /**
     * EditGroupResponse casts this to EditGroupCallbackHandler, so that class is the only
     * implementation it can handle.
     */
    public interface EditGroupCallback {
    }
}
