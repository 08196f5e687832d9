/*
 * Click handler that opens MoveGroupsActivity from the contact management menu, with no extras.
 */
package app.managecontact.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;

public class MoveGroupsClickListener implements View.OnClickListener {
    public final ManageContactFragment fragment;

    public MoveGroupsClickListener(ManageContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's context field, which onCreateView assigns before wiring this
        // listener.
        fragment.startActivity(new Intent(fragment.context, MoveGroupsActivity.class));
    }
}
