package app.settings.senders.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Carries context, progress view and key for a sender request; DeleteSenderClickListener passes
 * the activity tag as apiKey.
 */
public class SenderRequestContext {
  public Context context;
  public ProgressActivity progress;

  public String apiKey = "";

  public SenderRequestContext(Context context, ProgressActivity progressActivity, String apiKey) {
    this.context = context;
    this.progress = progressActivity;

    this.apiKey = apiKey;
  }

  public interface SenderRequestCallback {}
}
