/*
 * Bundles the Context, ProgressActivity and request tag for a delete request, plus an empty marker
 * interface for its callback.
 */
package app.schedule.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class SmsActionContext {
    public Context context;
    public ProgressActivity progress;
    public String tag = "";

    public SmsActionContext(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }

    /**
     * DeleteScheduleResponse casts implementations of this interface to ActivityCallbackAdapter.
     */
    public interface SmsActionCallback {
    }
}
