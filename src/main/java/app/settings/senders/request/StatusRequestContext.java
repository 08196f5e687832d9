package app.settings.senders.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Carries context, progress view and log tag for a status request, with a marker callback interface.
 */
public class StatusRequestContext {
  public Context context;
  public ProgressActivity progress;

  public String tag = "";

  public StatusRequestContext(Context context, ProgressActivity progressActivity, String tag) {
    this.context = context;
    this.progress = progressActivity;

    this.tag = tag;
  }

  public interface StatusRequestCallback {
    void onSaved(String name);
  }
}
