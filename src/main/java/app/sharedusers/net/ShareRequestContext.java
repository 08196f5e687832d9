/*
 * Bundles the context, progress view and tag for a share request, and declares the listener type
 * that ShareSaveResponse receives.
 */
package app.sharedusers.net;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class ShareRequestContext {
    public Context context;
    public ProgressActivity progress;
    public String tag = "";

    public interface ShareListener {

    }

    public ShareRequestContext(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }
}
