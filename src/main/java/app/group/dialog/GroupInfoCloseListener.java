/*
 * Closes the group info dialog. First it asks AppController to cancel pending requests filed under
 * the dialog's tag, the same tag the info request was posted with.
 */
package app.group.dialog;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class GroupInfoCloseListener implements MyButton.ClickListener {
    public final GroupInfoDialog dialog;

    public GroupInfoCloseListener(GroupInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        AppController.getInstance().cancelPendingRequests(dialog.tag);
        dialog.dismiss();
    }
}
