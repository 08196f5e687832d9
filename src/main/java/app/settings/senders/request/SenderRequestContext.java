package app.settings.senders.request;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

/**
 * Carries context, progress view and log tag for a sender request; DeleteSenderClickListener passes
 * the activity tag.
 */
public class SenderRequestContext {
  public Context context;
  public ProgressActivity progress;

  public String tag = "";

  public SenderRequestContext(Context context, ProgressActivity progressActivity, String tag) {
    this.context = context;
    this.progress = progressActivity;

    this.tag = tag;
  }

  public interface SenderRequestCallback {}
}
