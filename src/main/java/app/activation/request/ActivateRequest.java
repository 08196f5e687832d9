/*
 * Holds the context, progress view and tag that the activate request needs, and declares the
 * callback type that ActivateResponse keeps alongside it.
 */
package app.activation.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class ActivateRequest {

    public Context context;

    public ProgressActivity progress;

    public String tag = "";

    /**
     * The interface declares no methods, so handlers reach the activity only by casting to
     * ActivateCallbackImpl.
     */
    public interface ActivateCallback {
    }

    public ActivateRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }
}
