/*
 * Carries the context, the progress view and the userId string that DeleteSubUserClickListener
 * reads when posting a delete. DeleteCallback is the marker type that SubUsersDeleteListener
 * implements.
 */
package app.subusers.requests;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class SubUsersRequest {

    public String userId = "";
    public Context context;
    public ProgressActivity progressActivity;

    public SubUsersRequest(Context context, ProgressActivity progressActivity, final String tag) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.userId = tag;
    }

    public interface DeleteCallback {
    }
}
