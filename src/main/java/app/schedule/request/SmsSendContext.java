/*
 * Bundles the Context, ProgressActivity and request tag for a schedule send request, with an empty
 * callback marker interface.
 */
package app.schedule.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class SmsSendContext {
    public Context context;
    public ProgressActivity progress;
    public String tag = "";

    public SmsSendContext(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }

    /**
     * SendScheduleResponse casts implementations of this interface to ScheduleDialogHolder.
     */
    public interface SmsSendCallback { }
}
