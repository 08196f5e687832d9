package app.store.recharge;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.login.Endpoint;
import app.client.core.main.store.model.PackageItem;
import app.points.purchase.PackagesRequest;
import app.points.packages.ui.PackagesAdapter;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * Listener to handle results of store loading
 */
public class StoreLoadListener implements PackagesRequest.PackagesCallback {

    public final StoreFragment fragment;

    public StoreLoadListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * If the hidden features lack calculatePrice, a custom entry built from totalPrice is
     * appended to the list passed in.
     */
    public void onStoreLoaded(ArrayList<PackageItem> packages, String totalPrice) {
        if (!fragment.hiddenFeatures.contains(Endpoint.calculatePrice)) {
            PackageItem item = new PackageItem("4",
                    "CUSTOM", "", totalPrice, "??");
            packages.add(item);
        }

        // The list is kept on the fragment so PriceCalcListener can update rows by position.
        fragment.storeItems = packages;
        fragment.progressView.showContent();
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activityContext));

        PackagesAdapter adapter = new PackagesAdapter(fragment.activityContext, fragment.storeItems,
                R.layout.fragment_store_row, new PackageActionHandler(this));

        fragment.recyclerView.setAdapter(adapter);
    }

    /**
     * Row actions of PackagesAdapter reach the fragment through loadListener.
     */
    public static class PackageActionHandler implements PackagesAdapter.PackageActionListener {
        public final StoreLoadListener loadListener;

        public PackageActionHandler(StoreLoadListener loadListener) {
            this.loadListener = loadListener;
        }
    }
}
