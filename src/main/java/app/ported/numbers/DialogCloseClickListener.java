/*
 * Dismisses the PortedNumberDialog it was built with when its button is tapped; PortedNumberDialog
 * attaches it to its save button.
 */
package app.ported.numbers;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class DialogCloseClickListener implements MyButton.ClickListener
{
    public final PortedNumberDialog dialog;

    public DialogCloseClickListener(PortedNumberDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick()
    {
        dialog.dismiss();
    }
}
