/*
 * Dismisses the EditNumberDialog it holds when the attached view is clicked. The dialog attaches
 * it to its cancel button.
 */
package app.numbers.dialog;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final EditNumberDialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

    public CancelClickListener(EditNumberDialog dialog) {
        this.dialog = dialog;
    }
}
