/*
 * Holds the context, progress view and tag for one add-share call, which SaveClickListener reads
 * to build the VolleyResponse post.
 */
package share.user.dialog.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class AddShareRequest {
    public Context context;
    public String tag = "";
    public ProgressActivity progress;

    /**
     * Has no methods; the response listener casts it to AddShareListener to reach the dialog.
     */
    public interface AddShareCallback {
    }


    public AddShareRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }


}
