/*
 * Carries the options dialog so the adapter's row click handler can cast this listener back and
 * reach the dialog's group and listener.
 */
package app.group.options;

import app.group.options.adapter.GroupOptionsAdapter;

public class GroupOptionsAdapterListenerImpl implements GroupOptionsAdapter.GroupOptionsAdapterListener {
    public final GroupOptionsDialog dialog;

    public GroupOptionsAdapterListenerImpl(GroupOptionsDialog dialog) {
        this.dialog = dialog;
    }
}
