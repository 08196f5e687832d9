package app.settings.senders.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Carries context, progress view and key for a status request, with a marker callback interface.
 */
public class StatusRequestContext {
  public Context context;
  public ProgressActivity progress;

  public String apiKey = "";

  public StatusRequestContext(Context context, ProgressActivity progressActivity, String apiKey) {
    this.context = context;
    this.progress = progressActivity;

    this.apiKey = apiKey;
  }

  public interface StatusRequestCallback {
    void onSaved(String name);
  }
}
