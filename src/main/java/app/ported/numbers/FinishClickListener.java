/*
 * Closes the AddPortedNumbersActivity by calling finish on it when the attached view is clicked.
 */
package app.ported.numbers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;

public class FinishClickListener implements View.OnClickListener
{
    public final AddPortedNumbersActivity activity;

    public FinishClickListener(AddPortedNumbersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
