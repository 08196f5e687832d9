/*
 * Recycler adapter that shows OurService items with one row layout chosen by the caller.
 * onCreateViewHolder inflates that layout, ItemViewHolder looks up its five views once, and
 * onBindViewHolder writes four of the item's string fields into the text views and sets the
 * separator's visibility.
 */
package app.ui.sms.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

import app.ourservices.model.OurService;

/**
 * Holds the caller's list itself, not a copy, so changes made to that list show here once the
 * adapter is notified.
 */
public class CampaignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; findViewById runs
     * once per holder here, not on every bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText, senderNameText, dateTimeText, numberOfGroupsText;
        public View viewLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.viewLine);
            contentText = itemView.findViewById(R.id.textViewContent);
            dateTimeText = itemView.findViewById(R.id.textViewDateTime);
            senderNameText = itemView.findViewById(R.id.textViewSenderName);
            numberOfGroupsText = itemView.findViewById(R.id.textViewNumberOfGroups);
        }
    }


    /**
     * Must not be null once the constructor has run, because getItemCount and onBindViewHolder use
     * it directly.
     */
    public ArrayList<OurService> items = new ArrayList<>();
    public int layoutId;
    /**
     * Rows are inflated with this context, not the parent's, so they take the theme of the context
     * given here.
     */
    public Context context;

    public CampaignListAdapter(Context context, ArrayList<OurService> items, int layoutId) {
        // Replaces the empty list from the field initialiser with the caller's list.
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain all five view ids bound below, or binding fails on a null view.
        View viewItem = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) genericHolder;
        // The position indexes the shared list directly, so every change to that list needs a
        // matching notify call, or get can go out of range.
        OurService item = items.get(position);

        // With three items, position 2 is bound without its separator and positions 0 and 1 with
        // it. Because this depends on the list size, adding a row at the end leaves the former
        // last row without a line until it is rebound.
        holder.contentText.setText(item.imageName);
        holder.dateTimeText.setText(item.name);
        holder.senderNameText.setText(item.title);
        holder.numberOfGroupsText.setText(item.description);

        // the last row has no separator line
        holder.viewLine.setVisibility(items.size() - 1 == position ? View.GONE : View.VISIBLE);

    }

}
