/*
 * Loads the recharge packages screen. onCreateView inflates the layout, shows a loader and fetches
 * cpanel/recharge, handing the reply to PackagesResponseListener along with a StoreLoadListener
 * that fills storeItems and the RecyclerView. Row listeners such as PriceCalcListener then update
 * storeItems by position. confirmRecharge posts the chosen points to cpanel/confirm_recharge,
 * routing the reply through PointsPurchaseListener to a RechargeConfirmListener.
 */
package app.store.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;
import app.client.core.main.store.model.PackageItem;
import app.points.purchase.PackagesRequest;
import app.points.purchase.PackagesResponseListener;
import app.points.purchase.PaymentRequestHolder;
import app.points.purchase.PointsPurchaseListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreFragment extends BaseFragment {

    public String requestTag = "StoreFragment";

    public Context activityContext;
    public SessionPrefs sessionPrefs;

    public View rootView;

    public RecyclerView recyclerView;
    public ProgressActivity progressView;

    /**
     * Replaced as a whole by StoreLoadListener on load, and the adapter is given this same list;
     * PriceCalcListener writes into entries by row position, so positions must match the adapter's
     * rows.
     */
    public ArrayList<PackageItem> storeItems = new ArrayList<>();
    public ArrayList<Endpoint> hiddenFeatures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activityContext = getActivity();
        sessionPrefs = new SessionPrefs(activityContext);
        rootView = inflater.inflate(R.layout.fragment_store, container, false);

        // Read from GlobalData at view creation; StoreLoadListener checks it for
        // Endpoint.calculatePrice to decide whether to append a custom row.
        hiddenFeatures = GlobalData.hiddenFeatures;
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressView = rootView.findViewById(R.id.progressActivity);
        // The loader stays until the load callback calls showContent.
        progressView.showLoading();

        PackagesRequest request = new PackagesRequest(activityContext, progressView, requestTag);
        StoreLoadListener loadListener = new StoreLoadListener(this);
        try {
            HashMap<String, String> params = new HashMap<>();
            new VolleyResponse(request.context, request.progressActivity).getRequest(params, "cpanel/recharge",
                    request.token, new PackagesResponseListener(request, loadListener));
        } catch (Exception exception) {
            Log.d("Exception", exception.toString());
        }

        return rootView;
    }

    /**
     * Shows the fragment's progress view before posting; the reply handlers get requestHolder,
     * which carries the context, progress view and token used here.
     */
    public static void confirmRecharge(StoreFragment fragment, String points) {
        fragment.progressView.showLoading();

        PaymentRequestHolder requestHolder = new PaymentRequestHolder(fragment.activityContext,
                fragment.progressView, fragment.requestTag);
        RechargeConfirmListener confirmListener = new RechargeConfirmListener(fragment);

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("points", points);
            new VolleyResponse(requestHolder.context, requestHolder.progressActivity).postRequest(params,
                    "cpanel/confirm_recharge", requestHolder.token,
                    new PointsPurchaseListener(requestHolder, confirmListener));
        } catch (Exception exception) {
            Log.d("Exception", exception.toString());
        }
    }
}
