/*
 * Carries the context, progress view and tag for a group request, and declares SaveGroupCallback,
 * through which SaveGroupResponse reports results.
 */
package app.group.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class SaveGroupRequest {
    public Context context;
    /**
     * SaveGroupResponse calls showContent on this when a request fails, so it must be non-null for
     * that path.
     */
    public ProgressActivity progress;
    public String requestTag = "";

    public SaveGroupRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.requestTag = tag;
    }

    /**
     * SaveGroupResponse reports the server's success or error text through these.
     */
    public interface SaveGroupCallback {
        void onSaveGroupSuccess(String id, String message);

        void onSaveGroupFailed(String message);
    }
}
