/*
 * Click handler that opens AddPortedNumbersActivity from the contact management menu, with no
 * extras.
 */
package app.managecontact.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;

public class AddPortedNumbersClickListener implements View.OnClickListener {
    public final ManageContactFragment fragment;

    public AddPortedNumbersClickListener(ManageContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Builds the intent from the fragment's context field, which onCreateView sets before this
        // listener is attached.
        fragment.startActivity(new Intent(fragment.context, AddPortedNumbersActivity.class));
    }
}
