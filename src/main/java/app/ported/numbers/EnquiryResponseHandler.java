/*
 * Turns the server's reply to a number enquiry into UI. On success it reads the info object's
 * number, network name, ported flag and group list, then opens a PortedNumberDialog, or shows a
 * no-information dialog when the number is empty. On failure it shows the server's error text.
 * Both paths end the enquiry button's loading state.
 */
package app.ported.numbers;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;
import com.lorlarix.uigtcandnew.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Utils;

public class EnquiryResponseHandler implements VolleyResponse.ResponseCallback
{
    public final AddPortedNumbersActivity activity;

    public EnquiryResponseHandler(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String response)
    {
        try
        {
            // Loading is hidden before parsing, so the button stops loading even if the JSON
            // cannot be read.
            activity.enquiryButton.hideLoading();
            JSONObject responseObject = new JSONObject(response);
            JSONObject info = app.util.JsonUtil.getObject(responseObject, "info");
            String number = app.util.JsonUtil.getString(info, "number");
            String network = app.util.JsonUtil.getString(info, "network_name");
            String ported = app.util.JsonUtil.getString(info, "is_ported");
            StringBuilder groups = new StringBuilder();
            JSONArray foundGroups = app.util.JsonUtil.getArray(info, "groups");
            for (int positionGroup = 0; positionGroup < foundGroups.length(); positionGroup++)
            {
                // Each group becomes its own line: groups ["A","B"] give "-A\n-B\n". No groups
                // give an empty string, which makes the dialog hide its groups card.
                groups.append("-").append(foundGroups.getString(positionGroup)).append("\n");
            }
            if (number.equals(""))
            {
                Utils.showDialog(activity.activityContext, activity.activityContext.getResources().getString(R.string.No_Information));
            }
            else
            {
                new PortedNumberDialog(activity.activityContext, number, network, ported, groups.toString()).show();
            }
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
            Utils.showDialog(activity.activityContext, error);
            activity.enquiryButton.hideLoading();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
