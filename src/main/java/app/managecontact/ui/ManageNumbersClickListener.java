/*
 * Click handler for the my numbers row that opens ValreTorActivity from the contact management
 * menu.
 */
package app.managecontact.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;

public class ManageNumbersClickListener implements View.OnClickListener {
    public final ManageContactFragment fragment;

    public ManageNumbersClickListener(ManageContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's context field, which is non-null once onCreateView has run.
        fragment.startActivity(new Intent(fragment.context, ValreTorActivity.class));
    }
}
