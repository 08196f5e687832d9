package app.settings.senders.delete;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Bundles the context, progress view and API key that a delete request needs.
 */
public class DeleteRequest {
  public Context context;
  public ProgressActivity progress;

  public String apiKey = "";

  public DeleteRequest(Context context, ProgressActivity progressActivity, String apiKey) {
    this.context = context;
    this.progress = progressActivity;

    this.apiKey = apiKey;
  }

  public interface DeleteRequestCallback {
    void onSuccess(String response);
  }
}
