/*
 * Binds a list of history items to a RecyclerView, where a null entry in the list stands for a
 * loading row at the end. getItemViewType maps non-null entries to type 1 and null entries to type
 * 0. onCreateViewHolder inflates either the caller's row layout or the loading layout to match,
 * and onBindViewHolder fills the three text views. Binding the loading row requests the next page
 * through the listener, read as a HistoryAdapterCallback whose fragment exposes a HistoryState and
 * loadTransfers. The list is the same object passed to the constructor, so changes made to it
 * elsewhere show up after a notify call.
 */
package app.transfer.history.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.SessionPrefs;
import app.transfer.history.HistoryAdapterCallback;
import app.transfer.history.load.HistoryState;
import app.transfer.history.model.HistoryItem;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * Adapter class for the history RecyclerView
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public SessionPrefs prefs;

    // ui items
    public int layoutId;
    public final Typeface typeface;
    /**
     * The constructor replaces this list with the caller's list, so this empty list is only the
     * value before construction.
     */
    public ArrayList<HistoryItem> items = new ArrayList<>();

    // listener used to load more pages
    public TransferAdapterListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items, int layoutId, TransferAdapterListener listener) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;

        prefs = new SessionPrefs(context);
        // The font follows the language setting: the Quest font when isArabic() is true, Roboto
        // otherwise; only the points view uses it.
        String fontName = prefs.isArabic() ? "Questv1-Regular.otf" : "Roboto-Regular.ttf";
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the caller's row layout, and every other type inflates row_loading, so a
        // failure while inflating the item layout still returns a loading holder.
        RecyclerView.ViewHolder viewHolder = null;
        try {
            if (viewType == 1) {
                View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
                viewHolder = new ItemViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
                viewHolder = new LoadingViewHolder(itemView);
            }
        } catch (Exception e) {
            Log.d("CreateViewHolder", e.toString());
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            viewHolder = new LoadingViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark the loading row; for example, items [a, b, null] give types 1, 1, 0.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            HistoryItem item = items.get(position);
            itemViewHolder.nameView.setText(item.name);
            itemViewHolder.pointsView.setText(item.points);
            itemViewHolder.dateView.setText(item.date);
            // Holders are reused, so the bold typeface is set again on every bind.
            itemViewHolder.pointsView.setTypeface(typeface, Typeface.BOLD);
        } else {
            // load more items
            if (items.size() > 0 && items.get(items.size() - 1) == null) {
                // Only a trailing null starts a load, and the listener is cast to
                // HistoryAdapterCallback to reach the fragment and its HistoryState, held there as
                // presenter.
                HistoryAdapterCallback callback = (HistoryAdapterCallback) listener;
                HistoryState state = callback.fragment.presenter;
                // The loading flag stops a second request while one is in flight, and hasMore
                // stops any request after the last page; HistoryResponseHandler updates both flags
                // on its HistoryState.
                if (!state.loading && state.hasMore)
                    callback.fragment.loadTransfers(false);
            }
        }
    }

    /**
     * Looks up the name, points and date views once, when the holder is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView pointsView;
        public TextView dateView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.textViewName);
            pointsView = view.findViewById(R.id.textViewPoints);
            dateView = view.findViewById(R.id.textViewDate);
        }
    }

    /**
     * Wraps the row_loading layout and binds no data.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    // Listener to handle events from the view
    public interface TransferAdapterListener {}
}
