package app.settings.senders.delete;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Bundles the context, progress view and log tag that a delete request needs.
 */
public class DeleteRequest {
  public Context context;
  public ProgressActivity progress;

  public String tag = "";

  public DeleteRequest(Context context, ProgressActivity progressActivity, String tag) {
    this.context = context;
    this.progress = progressActivity;

    this.tag = tag;
  }

  public interface DeleteRequestCallback {
    void onSuccess(String response);
  }
}
