/*
 * Flips the remove-repeated option of SingleNumberFragment on each tap, keeping
 * removeRepeatedShown in step with the check mark's visibility.
 */
package app.valretor.multiple.addnumbers;

import android.view.View;

public class ToggleRemoveRepeatedListener implements View.OnClickListener {
    public final SingleNumberFragment fragment;

    public ToggleRemoveRepeatedListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.removeRepeatedShown) {
            // INVISIBLE hides the check mark but keeps its space in the layout.
            fragment.removeRepeatedCheck.setVisibility(View.INVISIBLE);
            fragment.removeRepeatedShown = false;
        } else {
            fragment.removeRepeatedCheck.setVisibility(View.VISIBLE);
            fragment.removeRepeatedShown = true;
        }
    }
}
