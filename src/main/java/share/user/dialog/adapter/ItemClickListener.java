/*
 * Handles a tap on one permission row, keeping the adapter's selection to at most one entry and
 * clearing it when the tapped row was already chosen.
 */
package share.user.dialog.adapter;

import android.view.View;

import java.util.ArrayList;

public class ItemClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final int position;

    public ItemClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int selectedIndex = adapter.findPosition(adapter.users.get(position).id);
        // A fresh list is made on every tap, so the dialog no longer shares it and must copy
        // adapter.selectedUsers back before reading.
        adapter.selectedUsers = new ArrayList<>();

        // single choice: clicking the selected item clears the selection
        if (selectedIndex == -1) {
            adapter.selectedUsers.add(adapter.users.get(position));

        }

        adapter.notifyDataSetChanged();
    }
}
