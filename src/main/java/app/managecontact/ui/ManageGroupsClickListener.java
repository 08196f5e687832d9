/*
 * Click handler that opens ManageGroupsActivity from the contact management menu, with no extras.
 */
package app.managecontact.ui;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

public class ManageGroupsClickListener implements View.OnClickListener {
    public final ManageContactFragment fragment;

    public ManageGroupsClickListener(ManageContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Depends on fragment.context, which onCreateView sets before this listener is registered.
        fragment.startActivity(new Intent(fragment.context, ManageGroupsActivity.class));
    }
}
