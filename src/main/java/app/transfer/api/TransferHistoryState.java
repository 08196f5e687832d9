/*
 * Holds the mutable paging state for the transfer history list, shared by the fragment's loader,
 * the adapter's paging check and TransferHistoryResponse.
 */
package app.transfer.api;

import android.content.Context;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

import app.transfer.model.TransferRecord;

public class TransferHistoryState {
    public Context context;
    public ArrayList<TransferRecord> records = new ArrayList<>();

    /**
     * loading blocks repeat page requests; hasMore is set by each parsed page, and page starts at
     * 1 and advances only when another page remains.
     */
    public boolean loading = false;
    public boolean hasMore = false;
    public String token = "";

    public int page = 1;

    public ProgressActivity progressActivity;

    public TransferHistoryState(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }
    
    public interface TransferHistoryListener {
        
    }

}
