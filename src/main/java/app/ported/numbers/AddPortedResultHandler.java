/*
 * Receives the result of adding a ported number: the error path and the success path both stop the
 * add button's loading state and show the server's message in a dialog.
 */
package app.ported.numbers;

import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;

import java.util.ArrayList;

import app.common.Utils;
import app.model.SpinnerItem;
import app.ported.numbers.api.PortedNumbersApi;

public class AddPortedResultHandler implements PortedNumbersApi.AddPortedCallback
{
    public final AddPortedNumbersActivity activity;

    public AddPortedResultHandler(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showError(String message)
    {
        activity.addButton.hideLoading();
        Utils.showDialog(activity.activityContext, message);
    }

    @Override
    public void showNetworks(ArrayList<SpinnerItem> networks, String message)
    {
        // On success the message is the server's success text.
        activity.addButton.hideLoading();
        Utils.showDialog(activity.activityContext, message);
    }
}
