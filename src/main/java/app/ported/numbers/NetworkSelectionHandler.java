/*
 * Fills the network spinner from the list that PortedNumbersApi returns and stores the user's pick
 * in activity.selectedNetwork, which AddPortedClickListener checks before adding. Both callbacks
 * first switch the progress view back to its content, and an error is shown in a dialog.
 */
package app.ported.numbers;

import android.view.View;
import android.widget.AdapterView;

import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;

import java.util.ArrayList;

import app.common.Utils;
import app.model.SpinnerItem;
import app.ported.numbers.api.PortedNumbersApi;
import app.ui.adapter.SpinnerAdapter;

public class NetworkSelectionHandler implements PortedNumbersApi.AddPortedCallback
{
    public final AddPortedNumbersActivity activity;

    @Override
    public void showError(String message)
    {
        activity.progressView.showContent();
        Utils.showDialog(activity.activityContext, message);
    }

    @Override
    public void showNetworks(final ArrayList<SpinnerItem> networks, String message)
    {
        activity.progressView.showContent();
        // An empty list leaves the spinner and its listener untouched.
        if (networks.size() != 0)
        {
            SpinnerAdapter adapter = new SpinnerAdapter(activity.activityContext, networks);
            activity.networkSpinner.setAdapter(adapter);
            activity.networkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int positionNetwork, long l)
                {
                    // The position is used directly as an index into networks, the same list
                    // handed to the adapter.
                    SpinnerItem selectedNetwork = networks.get(positionNetwork);
                    // "-1" is the id of the "select network" placeholder entry
                    if (!selectedNetwork.value.equals("-1"))
                    {
                        // Picking the placeholder leaves selectedNetwork at whatever value it held
                        // before.
                        activity.selectedNetwork = selectedNetwork.value;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {
                }
            });
        }
    }

    public NetworkSelectionHandler(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }
}
