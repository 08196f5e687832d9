/*
 * Closes a GroupsInNumberDialog when its MyButton is clicked. The dialog attaches it to
 * saveButton, so that button only dismisses the dialog.
 */
package app.numbers.dialog;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;

public class CancelButtonListener implements MyButton.ClickListener {
    public final GroupsInNumberDialog dialog;

    @Override
    public void onClick() {
        dialog.dismiss();
    }

    public CancelButtonListener(GroupsInNumberDialog dialog) {
        this.dialog = dialog;
    }
}
