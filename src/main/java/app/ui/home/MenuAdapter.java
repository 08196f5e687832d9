/*
 * Binds the home menu list to a RecyclerView. onCreateViewHolder inflates the given item layout
 * and wraps it in MenuViewHolder, which looks up the title and logo views once. onBindViewHolder
 * fills those views from the HomeMenuItem at that position.
 */
package app.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconImage;


        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtViewTitle);
            iconImage = itemView.findViewById(R.id.imageViewLogo);
        }
    }


    public ArrayList<HomeMenuItem> items;
    public int layoutId;
    public Context context;

    public MenuAdapter(Context context, ArrayList<HomeMenuItem> items, int layoutId) {
        // The list is copied here, so later changes to the caller's list are not seen unless a new
        // adapter is set.
        this.items = new ArrayList<>(items);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MenuViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MenuViewHolder, whatever the
        // viewType.
        MenuViewHolder holder = (MenuViewHolder) genericHolder;
        HomeMenuItem item = items.get(position);

        // The int overload treats titleRes as a string resource id, not as text.
        holder.titleText.setText(item.titleRes);
        holder.iconImage.setImageResource(item.logoRes);

    }
}
