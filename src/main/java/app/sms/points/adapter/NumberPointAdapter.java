/*
 * Binds a list of PointDetail rows into a RecyclerView, one row per entry, showing each entry's
 * number count, points needed, network and per-unit points in four TextViews. The caller supplies
 * the row layout and the list. The adapter reads that list on every count and bind, so the list it
 * was given is the one displayed.
 */
package app.sms.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sms.points.model.PointDetail;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class NumberPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<PointDetail> items = new ArrayList<PointDetail>();
    public Context context;
    public int layoutId;

    public NumberPointAdapter(Context context, ArrayList<PointDetail> items, int layoutId) {
        // Replaces the empty default list with the caller's reference, so later changes to that
        // list show up once the adapter is notified.
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // layout must contain all four TextView ids looked up in PointViewHolder.
        View view = inflater.inflate(layoutId, viewGroup, false);
        PointViewHolder viewHolder = new PointViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof PointViewHolder) {

            PointViewHolder holder = (PointViewHolder) viewHolder;

            PointDetail item = items.get(i);

            // Field-to-view mapping: totalNumbers goes to the numbers view, pointsNeeded to
            // points, network to network, and unitPoint to the SMS view.
            holder.textNumbers.setText(item.totalNumbers);
            holder.textPoints.setText(item.pointsNeeded);
            holder.textNetwork.setText(item.network);
            holder.textSms.setText(item.unitPoint);


        }

    }

    public class PointViewHolder extends RecyclerView.ViewHolder {

        public TextView textNumbers, textPoints, textNetwork, textSms;

        public PointViewHolder(View itemView) {
            super(itemView);
            textNumbers = (TextView) itemView.findViewById(R.id.textViewNumbers);
            textPoints = (TextView) itemView.findViewById(R.id.textViewPoints);
            textNetwork = (TextView) itemView.findViewById(R.id.textViewNetWork);
            textSms = (TextView) itemView.findViewById(R.id.textViewPoint_sms);
        }
    }

}
