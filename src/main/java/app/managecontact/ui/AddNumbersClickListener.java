/*
 * Click handler that opens AddNumbersActivity from the contact management menu, with the boolean
 * extra openTabMultipleNumberKey set to true.
 */
package app.managecontact.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;

public class AddNumbersClickListener implements View.OnClickListener {
    public final ManageContactFragment fragment;

    public AddNumbersClickListener(ManageContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // fragment.context is assigned in onCreateView, so this works only after the fragment's
        // view has been created.
        fragment.startActivity(new Intent(fragment.context, AddNumbersActivity.class).putExtra("openTabMultipleNumberKey", true));
    }
}
