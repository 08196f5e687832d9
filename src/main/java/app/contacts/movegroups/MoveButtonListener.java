/*
 * Validates the move form and, if it passes, sends the first, unconfirmed move request.
 * MoveResultListener handles the reply and asks the user to confirm.
 */
package app.contacts.movegroups;

import app.contacts.movegroups.net.MoveGroupsRequest;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;
import com.lorlarix.uigtcandnew.R;

public class MoveButtonListener implements MyButton.ClickListener {

    public final MoveGroupsActivity activity;

    public MoveButtonListener(MoveGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        boolean validated = true;

        // The number check runs first, so the group check and its message are reached only when
        // the number is valid.
        if (!activity.numberInput.isValid())
            validated = false;
        else if (activity.groupFilter.equals("")) {
            ViewUtil.showMessage(activity.activityContext, R.string.Select_Group, activity.activityContext);
            validated = false;
        }

        if (validated) {
            activity.addButton.showLoading();
            // An empty confirmed value leaves the confirmed key out of the request, which marks
            // this as the first step.
            new MoveGroupsRequest(activity.activityContext, null, activity.tag).moveGroup(activity.groupFilter, activity.numberInput.editText.getText().toString(), "", new MoveResultListener(activity));
        }
    }

}
