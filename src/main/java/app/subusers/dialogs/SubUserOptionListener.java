/*
 * Binds the options adapter's row-action interface to the bottom sheet that owns the list.
 */
package app.subusers.dialogs;

import app.subusers.list.SubUserAdapter;

public class SubUserOptionListener implements SubUserAdapter.OnSubUserActionListener {

    public final SubUsersOptionsBottomSheet sheet;

    public SubUserOptionListener(SubUsersOptionsBottomSheet sheet) {
        this.sheet = sheet;
    }

}
