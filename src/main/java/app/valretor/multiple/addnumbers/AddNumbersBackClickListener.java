/*
 * Finishes the AddNumbersActivity when its back view is clicked, closing the add-numbers screen
 * and returning to the previous one.
 */
package app.valretor.multiple.addnumbers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;

public class AddNumbersBackClickListener implements View.OnClickListener {

    public final AddNumbersActivity activity;

    public AddNumbersBackClickListener(AddNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
