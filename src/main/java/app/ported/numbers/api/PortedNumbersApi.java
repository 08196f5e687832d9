/*
 * Wraps the add-ported-number request. It posts the number and target network to
 * numbers/add_ported with the given token and reports back through AddPortedCallback. On success
 * it builds a spinner list of networks headed by a localized placeholder with id "-1", and passes
 * that list with the server's success text. On failure it passes the server's error text. If the
 * reply cannot be parsed, no callback is made.
 */
package app.ported.numbers.api;

import android.content.Context;
import android.util.Log;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.SpinnerItem;

public class PortedNumbersApi
{
    public Context context;
    public ProgressActivity progressView;
    /**
     * Sent with each request as the token argument of postRequest.
     */
    public String token = "";
    /**
     * Filled when a request succeeds. Entries are appended, and the list object itself is handed
     * to the callback.
     */
    public ArrayList<SpinnerItem> networks = new ArrayList<>();

    public PortedNumbersApi(Context context, ProgressActivity progressView, String token)
    {
        this.context = context;
        this.progressView = progressView;
        this.token = token;
    }

    public void addPortedNumber(String number, String toNetwork, final AddPortedCallback callback)
    {
        try
        {
            HashMap<String, String> item = new HashMap<>();
            // Empty values are left out of the request body rather than sent as empty fields; with
            // both empty the body is an empty map.
            if (!number.equals(""))
            {
                item.put("number", number);
            }
            if (!toNetwork.equals(""))
            {
                item.put("to_network", toNetwork);
            }
            VolleyResponse vr = new VolleyResponse(context, progressView);
            vr.postRequest(item, "numbers/add_ported", token, new VolleyResponse.ResponseCallback()
            {
                @Override
                public void onSuccess(String response)
                {
                    try
                    {
                        JSONObject responseObject = new JSONObject(response);
                        JSONArray networksArray = app.util.JsonUtil.getArray(responseObject, "networks");
                        // Adding the placeholder before the loop puts it ahead of the server's
                        // networks, which follow in reply order. Its "-1" id is the one
                        // NetworkSelectionHandler ignores.
                        networks.add(new SpinnerItem(context.getResources().getString(R.string.select_Network), "-1"));
                        for (int positionNetwork = 0; positionNetwork < networksArray.length(); positionNetwork++)
                        {
                            JSONObject singleNetwork = networksArray.getJSONObject(positionNetwork);
                            String networkId = app.util.JsonUtil.getString(singleNetwork, "id");
                            String networkName = app.util.JsonUtil.getString(singleNetwork, "name");
                            networks.add(new SpinnerItem(networkName, networkId));
                        }
                        String success = app.util.JsonUtil.getString(responseObject, "success");
                        callback.showNetworks(networks, success);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String response)
                {
                    try
                    {
                        JSONObject responseObject = new JSONObject(response);
                        String error = app.util.JsonUtil.getString(responseObject, "error");
                        callback.showError(error);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Exceptions thrown while building or sending the request are only logged, so the
            // caller gets no callback.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Implemented by AddPortedResultHandler and NetworkSelectionHandler. One of its two methods is
     * called for each reply that parses.
     */
    public interface AddPortedCallback
    {
        public void showError(String message);
        public void showNetworks(ArrayList<SpinnerItem> networks, String message);
    }
}
