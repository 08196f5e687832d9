/*
 * Posts a points amount, and an optional promo code, to cpanel/calculate_price through
 * VolleyResponse, using the stored token and progress view. A success body is parsed into KWD and
 * USD price and total strings plus code_error, which are passed to onPricesCalculated. A failure
 * body's error string goes to onError. If either body is not valid JSON, the stack trace is
 * printed and neither callback method runs.
 */
package app.points.purchase;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsCalculator {
    public Context context;
    public String token = "";
    public ProgressActivity progressActivity;

    public PointsCalculator(Context context , ProgressActivity progressActivity ,String token  ){
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }
    /**
     * pointsCount is sent exactly as given, and no numeric check happens here.
     */
    public void calculatePrice(final String pointsCount, String promoCode, final PriceCallback callback){
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("points", pointsCount);

            // An empty promo code leaves the promo_code key out entirely. A null one throws here,
            // and the outer catch logs it, so no request is sent.
            if(!(promoCode.equals(""))){
                params.put("promo_code", promoCode);
            }


            VolleyResponse request = new VolleyResponse(context, progressActivity);
            request.postRequest(params, "cpanel/calculate_price", token, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject resultJson = new JSONObject(result);

                        String priceKwd = JsonUtil.getString(resultJson,"price_kwd");
                        String totalKwd = JsonUtil.getString(resultJson,"total_kwd");
                        String priceUsd = JsonUtil.getString(resultJson,"price_usd");
                        String totalUsd = JsonUtil.getString(resultJson,"total_usd");
                        // code_error is passed along with the prices, and the callback decides
                        // what to do with it.
                        String codeError = JsonUtil.getString(resultJson,"code_error");

                        callback.onPricesCalculated(priceKwd, totalKwd, priceUsd, totalUsd, codeError);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String result) {

                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String error = JsonUtil.getString(resultJson,"error");
                        callback.onError(error);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            // Catches only errors raised while building or sending the request. The callback is
            // not told.
            Log.d("Exception",e.toString());
        }
    }
    public interface PriceCallback {
        void onPricesCalculated(String priceKwd, String totalKwd, String priceUsd, String totalUsd, String codeError);
        void onError(String error);
    }
}
