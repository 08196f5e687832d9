/*
 * Bundles the context, progress view and token for a request. RequestCallback is a type with no
 * methods. NumberResponseHandler accepts both but keeps only the callback.
 */
package app.numbers.api;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class RequestContext {
    public Context context;
    public ProgressActivity progressActivity;
    public String token = "";

    public RequestContext(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    public interface RequestCallback {}
}
