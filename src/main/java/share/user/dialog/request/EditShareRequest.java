/*
 * Holds the context, progress view and tag for one edit-share call, which
 * ShareUserDialog.editShare reads to build the VolleyResponse post.
 */
package share.user.dialog.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class EditShareRequest {
    public Context context;
    public String tag = "";
    public ProgressActivity progress;

    /**
     * Has no methods; the response listener casts it to EditShareListener to reach the dialog.
     */
    public interface EditShareCallback {
    }


    public EditShareRequest(Context context, ProgressActivity progress, String tag) {
        this.context = context;
        this.progress = progress;
        this.tag = tag;
    }


}
