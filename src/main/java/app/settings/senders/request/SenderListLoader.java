/*
 * Holds the paging state of the senders list that SenderListResponseHandler reads and updates. It
 * keeps the context, the two progress views and the request tag used for loading. It also keeps
 * the next page number, whether more pages exist, a loading flag and the senders gathered so far.
 */
package app.settings.senders.request;

import android.content.Context;

import app.settings.senders.model.SenderItem;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SenderListLoader {
  public Context context;
  public ProgressActivity progress;
  public ProgressActivity progressSecondary;

  public String tag = "";

  public SenderListLoader(Context context, ProgressActivity progress, ProgressActivity progressSecondary, String tag) {
    this.context = context;
    this.progress = progress;
    this.progressSecondary = progressSecondary;

    this.tag = tag;
  }

  public int page = 1;
  public boolean hasMore = false;
  public boolean loading = false;
  public ArrayList<SenderItem> senders = new ArrayList<>();

  public interface SenderListCallback {}
}
