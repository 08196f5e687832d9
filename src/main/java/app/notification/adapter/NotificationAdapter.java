/*
 * Binds a list of NotificationItem entries to a RecyclerView, where a null entry stands for a
 * loading row rather than a notification. getItemViewType picks the type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only item rows with
 * their content and sent time. The list is held by reference, so the caller's changes show once
 * the adapter is notified.
 */
package app.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.model.NotificationItem;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface RowListener {
    }

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOADING = 0;

    public RowListener listener;
    public ArrayList<NotificationItem> items = new ArrayList<>();
    public int layoutResId;
    public Context context;

    /**
     * Keeps records itself, not a copy, in place of the field's initial empty list, so the caller
     * and the adapter share one list and it must not be null.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationItem> records, int layoutResId, RowListener listener) {
        this.items = records;
        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Item rows use the adapter's own context and the supplied layoutResId, while any other
        // type gets R.layout.row_loading from the parent's context.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(this.context).inflate(this.layoutResId, parent, false);
            viewHolder = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Only non-null positions reach here, since getItemViewType returns TYPE_ITEM just for
            // them.
            final NotificationItem item = this.items.get(position);

            itemViewHolder.nameView.setText(item.content);
            itemViewHolder.dateView.setText(item.sentTime);

        } else if (this.items.size() > 0) {
            // A trailing loading row requires a listener
            if (this.items.get(this.items.size() - 1) == null && this.listener == null) {
                throw null;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For items [a, b, null] this returns 1, 1, 0, so position 2 is drawn as the loading row.
        return items.get(position) != null ? TYPE_ITEM : TYPE_LOADING;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;

        public ItemViewHolder(View v) {
            super(v);
            this.nameView = (TextView) v.findViewById(R.id.textViewName);
            this.dateView = (TextView) v.findViewById(R.id.textViewDate);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
