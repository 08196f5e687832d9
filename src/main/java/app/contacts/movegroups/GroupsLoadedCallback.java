/*
 * Applies the group picker's result to the activity. It stores the chosen list, sets the group
 * filter id that the move button checks, and styles the group field as selected or empty. Only the
 * first chosen entry is used.
 */
package app.contacts.movegroups;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class GroupsLoadedCallback implements ContactPickerSheet.ResultListener {

    public final MoveGroupsActivity activity;

    public GroupsLoadedCallback(MoveGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ArrayList<Contact> contacts, boolean silent) {
        // The list is stored even when empty, so the activity holds the latest picker result.
        activity.selectedGroups = contacts;

        if (contacts.size() > 0) {
            activity.groupFilter = contacts.get(0).id;
            activity.groupTextView.setText(activity.selectedGroups.get(0).name);

            ViewUtil.setTextColor(activity.activityContext, R.color.colorAccent, activity.groupTextView);

            activity.groupLayout.setBackgroundDrawable(activity.activityContext.getResources().getDrawable(R.drawable.edit_text_border_selected));
        } else {
            // MoveButtonListener treats an empty filter as no group chosen, so the filter is reset
            // here when the picker returns nothing.
            activity.groupFilter = "";
            ViewUtil.setText(activity.activityContext, R.string.Select_Group, activity.groupTextView);

            ViewUtil.setTextColor(activity.activityContext, R.color.colorTextSecondary, activity.groupTextView);

            activity.groupLayout.setBackgroundDrawable(activity.activityContext.getResources().getDrawable(R.drawable.bg_recycler_view));
        }
    }
}
