/*
 * Handles a tap on the add button by checking the typed number and the chosen network, then
 * posting both through PortedNumbersApi. AddPortedResultHandler receives the reply and stops the
 * button's loading state that is started here.
 */
package app.ported.numbers;

import app.util.ViewUtil;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;
import com.lorlarix.uigtcandnew.R;

import app.ported.numbers.api.PortedNumbersApi;

public class AddPortedClickListener implements MyButton.ClickListener
{
    public final AddPortedNumbersActivity activity;

    public AddPortedClickListener(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick()
    {
        // Set only when the number is valid and a network id is held; an invalid number ends the
        // click with no message from this method.
        boolean shouldAddNumber = false;
        if (activity.editTextNumber.isValid())
        {
            if (!activity.selectedNetwork.equals(""))
            {
                shouldAddNumber = true;
            }
            else
            {
                ViewUtil.showMessage(activity.activityContext, R.string.select_Network, activity.activityContext);
            }
        }
        if (shouldAddNumber)
        {
            activity.addButton.showLoading();
            // activity.tag is passed in as the token that goes with the request.
            PortedNumbersApi portedNumbersApi = new PortedNumbersApi(activity.activityContext, activity.progressView, activity.tag);
            portedNumbersApi.addPortedNumber(activity.editTextNumber.editText.getText().toString(), activity.selectedNetwork, new AddPortedResultHandler(activity));
        }
    }
}
