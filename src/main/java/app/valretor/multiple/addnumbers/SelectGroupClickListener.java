package app.valretor.multiple.addnumbers;

import android.view.View;

import app.common.EnableViewRunnable;
import app.group.dialog.AddGroupDialog;
import app.login.Endpoint;

/**
 * Same flow as AddGroupClickListener. It is bound to the select-group row.
 */
public class SelectGroupClickListener implements View.OnClickListener {
    public final SingleNumberFragment fragment;

    public SelectGroupClickListener(SingleNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeated taps until the view is enabled again
        v.setEnabled(false);
        v.postDelayed(new EnableViewRunnable(v), 600);
        // Loaded groups open the picker. An empty list shows the add-group dialog only when
        // permissions lacks Endpoint.addGroup.
        if (fragment.contacts.size() > 0) {
            SingleNumberFragment.showGroupPicker(fragment);
        } else if (!fragment.permissions.contains(Endpoint.addGroup)) {
            AddGroupDialog dialog = new AddGroupDialog(fragment.activity, null, false, "1", new AddGroupDialog.GroupNameListener() {
                @Override
                public void onGroupNameSaved(String name) {
                    // The reload refills contacts for the next tap.
                    SingleNumberFragment.loadGroups(fragment);
                }
            });
            dialog.show();
        }
    }
}
