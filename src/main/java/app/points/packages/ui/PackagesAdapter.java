/*
 * Binds package rows into a RecyclerView, using the row layout the caller supplies, and shows each
 * item's name, points, total and price. Rows of type "4" hide the points label and show a panel
 * where the user types a custom points amount. The calculate button sends that amount to
 * PointsCalculator, and PriceCalcListener gets the fragment, the holder, the position and the
 * typed text. The buy-now button passes the item's points to StoreFragment.confirmRecharge. Both
 * click handlers reach the StoreFragment by casting the listener to PackageActionHandler, so the
 * listener passed in must be one.
 */
package app.points.packages.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.client.core.main.store.model.PackageItem;
import app.points.purchase.PointsCalculator;
import app.store.recharge.PriceCalcListener;
import app.store.recharge.StoreFragment;
import app.store.recharge.StoreLoadListener.PackageActionHandler;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class PackagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list.
     * Changes made to it later need a notify call before they show.
     */
    public ArrayList<PackageItem> packages = new ArrayList<>();
    /**
     * Inflated for every row, so it must contain every view id that PackageViewHolder looks up.
     */
    public int layoutResId;
    public Context context;
    public PackageActionListener listener;
    public PackagesAdapter(Context context, ArrayList< PackageItem> packageItems ,int layoutResId , PackageActionListener listener) {
        this.packages = packageItems;
        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder fHolder, final int i) {
        final PackageViewHolder viewHolder = (PackageViewHolder) fHolder;
        // The position at bind time; both click listeners below capture it along with the item.
        final PackageItem item = packages.get(i);

        viewHolder.paneName.setText(item.name);
        // Fills the formatted Point string resource with the item's points value.
        viewHolder.pointsLabel.setText(context.getResources().getString(R.string.Point,item.points));
        viewHolder.totalLabel.setText(item.total);
        viewHolder.priceFilsLabel.setText(context.getResources().getString(R.string.Price_Fils,item.price));

        // Reset on every bind because rows are recycled. Without it, a row that once showed a type
        // "4" item would keep the custom price panel and lose the points label.
        viewHolder.customPriceLayout.setVisibility(View.GONE);
        viewHolder.pointsLabel.setVisibility(View.VISIBLE);

        // Only type "4" gets the custom panel. Every other type keeps the defaults set just above.
        if (item.type.equals("4")) {
            viewHolder.customPriceLayout.setVisibility(View.VISIBLE);

            viewHolder.pointsLabel.setVisibility(View.GONE);
        }

        // New listeners are set on every bind and replace those left by the item this row showed
        // before, so a tap always acts on the current item.
        viewHolder.calculatePointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the custom points amount typed in this row.
                String totalPoints =  viewHolder.pointsInput.editText.getText().toString();

                // Empty input shows a toast and sends no request.
                if(!(totalPoints.equals(""))){
                    PackageActionHandler handler = (PackageActionHandler) listener;
                    Log.d("num :", totalPoints);
                    // Swaps the calculate icon for the loading spinner while the price request
                    // runs.
                    viewHolder.calculateImage.setVisibility(View.GONE);
                    viewHolder.loadingView.setVisibility(View.VISIBLE);
                    StoreFragment fragment = handler.loadListener.fragment;
                    // The promo code is passed as empty, so calculatePrice sends only the points
                    // parameter.
                    new PointsCalculator(fragment.activityContext, fragment.progressView, fragment.requestTag)
                            .calculatePrice(totalPoints, "", new PriceCalcListener(fragment, viewHolder, i, totalPoints));
                }else {
                    Toast.makeText(context, context.getResources().getString(R.string.Enter_Number_of_Points), Toast.LENGTH_LONG).show();
                }

            }
        });

        viewHolder.buyNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageActionHandler handler = (PackageActionHandler) listener;
                try {
                    // Any exception from confirmRecharge is logged, and the tap then has no other
                    // effect.
                    StoreFragment.confirmRecharge(handler.loadListener.fragment, item.points);
                } catch (Exception e) {
                    Log.d("", e.toString());
                }

            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
        return new PackageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * An empty marker type. The click handlers cast it to PackageActionHandler to reach the
     * fragment.
     */
    public interface PackageActionListener {
    }

    /**
     * Looks up the row's views once per inflated row. Binds reuse these references.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {

        public AVLoadingIndicatorView loadingView;
        public ImageView calculateImage;
        public MyEditText pointsInput;
        public LinearLayout calculatePointsLayout;
        public LinearLayout buyNowLayout;
        public LinearLayout customPriceLayout;

        public TextView paneName;
        public TextView pointsLabel;
        public TextView totalLabel;
        public TextView priceFilsLabel;
        public PackageViewHolder(View view) {
            super(view);
            paneName = (TextView) view.findViewById(R.id.textViewPaneName);
            pointsLabel = (TextView) view.findViewById(R.id.textViewPoints);
            totalLabel = (TextView) view.findViewById(R.id.textViewPrice);
            priceFilsLabel = (TextView) view.findViewById(R.id.textViewPrice_Fils);

            customPriceLayout = (LinearLayout) view.findViewById(R.id.linearLayoutCustomPrise);
            calculatePointsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutCalculatePoints);
            buyNowLayout = (LinearLayout) view.findViewById(R.id.linearLayoutBuyNow);
            pointsInput = (MyEditText) view.findViewById(R.id.editTextEnterPoints);
            calculateImage = (ImageView) view.findViewById(R.id.imageViewCalculatePoints);
            loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.loadingCalculatePoints);
        }
    }
}
