/*
 * Parses the store packages response. It reads the user's KWD price from user_price.price_kwd and
 * turns each av_packages entry into a PackageItem appended to the request's list. It then hands
 * the list and the price to the callback, which must be a StoreLoadListener. On failure it shows
 * the server's error text in the fragment's progress view. Malformed JSON is only printed, and no
 * callback runs.
 */
package app.points.purchase;

import app.client.core.main.store.model.PackageItem;
import app.store.recharge.StoreLoadListener;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagesResponseListener implements VolleyResponse.ResponseCallback {
    public final PackagesRequest.PackagesCallback callback;
    public final PackagesRequest request;

    public PackagesResponseListener(PackagesRequest request, PackagesRequest.PackagesCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        String priceKwd = "";
        try {
            JSONObject resultJson = new JSONObject(result);
            // A nested lookup that reads the price_kwd field inside the user_price object.
            priceKwd = JsonUtil.getString(JsonUtil.getObject(resultJson,"user_price"),"price_kwd");

            JSONArray jsonArray = JsonUtil.getArray(resultJson,"av_packages");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = JsonUtil.getString(jsonObject,"name");
                String points = JsonUtil.getString(jsonObject,"points");
                String price = JsonUtil.getString(jsonObject,"price");
                String total = JsonUtil.getString(jsonObject,"total");

                PackageItem item = new PackageItem("", name, points, price, total);

                // Appends without clearing. If the same request object got a second response, the
                // list would hold both sets of packages.
                request.packages.add(item);
            }

            StoreLoadListener loadListener = (StoreLoadListener) callback;

            loadListener.onStoreLoaded(request.packages, priceKwd);

        } catch (JSONException e) {
            // On a parse error the listener is not called, so the progress view keeps its current
            // state.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String result) {

        try {
            JSONObject resultJson = new JSONObject(result);
            String error = JsonUtil.getString(resultJson,"error");

            StoreLoadListener loadListener = (StoreLoadListener) callback;

            // Leaves the loading state and then shows the empty screen, with the error as its
            // title and an empty description.
            loadListener.fragment.progressView.showContent();
            loadListener.fragment.progressView.showEmpty(error, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
