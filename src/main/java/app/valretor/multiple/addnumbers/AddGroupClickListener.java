/*
 * Handles taps on the add-group row of SingleNumberFragment. When the fragment already holds a
 * non-empty contacts list, it opens the group picker; otherwise it may open a dialog that creates
 * a group and then reloads the list.
 */
package app.valretor.multiple.addnumbers;

import android.view.View;

import app.common.EnableViewRunnable;
import app.group.dialog.AddGroupDialog;
import app.login.Endpoint;

public class AddGroupClickListener implements View.OnClickListener {
    public final SingleNumberFragment fragment;

    public AddGroupClickListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeated taps until the view is enabled again
        v.setEnabled(false);
        // EnableViewRunnable is posted with a 600 ms delay, so the view accepts taps again after
        // that.
        v.postDelayed(new EnableViewRunnable(v), 600);
        if (fragment.contacts.size() > 0) {
            SingleNumberFragment.showGroupPicker(fragment);
        } else if (!fragment.permissions.contains(Endpoint.addGroup)) {
            // Reached only when contacts is empty and permissions has no Endpoint.addGroup entry;
            // with an empty list and that entry present, a tap does nothing.
            AddGroupDialog dialog = new AddGroupDialog(fragment.activity, null, false, "1", new AddGroupDialog.GroupNameListener() {
                @Override
                public void onGroupNameSaved(String name) {
                    // After a name is saved, the groups are fetched again and NumbersLoadListener
                    // refills fragment.contacts.
                    SingleNumberFragment.loadGroups(fragment);
                }
            });
            dialog.show();
        }
    }
}
