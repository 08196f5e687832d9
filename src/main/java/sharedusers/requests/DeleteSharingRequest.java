/*
 * Bundles the context, the progress view and a sharing id for a delete-sharing post.
 * DeleteSharingClickListener reads these fields to build the VolleyResponse and supply its third
 * argument.
 */
package sharedusers.requests;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

public class DeleteSharingRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String sharingId = "";

    public DeleteSharingRequest(
            Context context,
            ProgressActivity progressView,
            String sharingId) {
        this.context = context;
        this.progressActivity = progressView;
        this.sharingId = sharingId;
    }

    /**
     * Declares no methods; DeleteSharingResponse casts any implementer to
     * DeleteSharingCallbackImpl.
     */
    public interface DeleteSharingCallback {

    }
}
