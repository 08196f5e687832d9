/*
 * Receives the price result for a custom points amount typed into one store row, and updates that
 * row's views and the matching entry in the fragment's storeItems. Each instance is bound to one
 * row holder and its position, so a result lands on the row that asked for it. Both callbacks swap
 * the loader back to the calculate icon.
 */
package app.store.recharge;

import android.view.View;

import app.common.Utils;
import app.points.purchase.PointsCalculator;
import app.points.packages.ui.PackagesAdapter;

import com.lorlarix.uigtcandnew.R;

public class PriceCalcListener implements PointsCalculator.PriceCallback {

    public final StoreFragment fragment;

    public final PackagesAdapter.PackageViewHolder rowHolder;
    public final int rowPosition;
    public final String enteredPoints;

    public PriceCalcListener(StoreFragment fragment, PackagesAdapter.PackageViewHolder rowHolder,
                             int rowPosition, String enteredPoints) {
        this.fragment = fragment;
        this.rowHolder = rowHolder;
        this.rowPosition = rowPosition;
        this.enteredPoints = enteredPoints;
    }

    @Override
    public void onPricesCalculated(String fils, String kwd, String cents, String usd, String error) {
        rowHolder.calculateImage.setVisibility(View.VISIBLE);
        rowHolder.loadingView.setVisibility(View.GONE);
        // The stored item takes the new KWD total and the typed points, so it matches what the row
        // shows and Buy now sends these points.
        fragment.storeItems.get(rowPosition).total = kwd;
        fragment.storeItems.get(rowPosition).points = enteredPoints;
        rowHolder.totalLabel.setText(kwd);

        // The fils price is formatted into the Price_Fils string resource; the cents and usd
        // values are not shown in the row.
        rowHolder.priceFilsLabel.setText(fragment.activityContext.getResources().getString(R.string.Price_Fils, fils));

        Utils.hideKeyboard(fragment.activityContext);
    }

    @Override
    public void onError(String result) {
        Utils.showDialog(fragment.activityContext, result);
        // On failure the typed points are cleared, but the storeItems entry keeps its earlier
        // total and points.
        rowHolder.pointsInput.editText.setText("");
        rowHolder.calculateImage.setVisibility(View.VISIBLE);
        rowHolder.loadingView.setVisibility(View.GONE);
    }
}
