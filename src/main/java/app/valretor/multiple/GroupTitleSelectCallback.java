/*
 * Applies a group picker result to the ValreTor screen and its header. The selected list is stored
 * on the activity. The first selected group then supplies both the activity's groupIdFilter and
 * the header's group text, which turns the accent color. An empty result clears the filter to an
 * empty string and restores the Group_title text in the secondary text color.
 */
package app.valretor.multiple;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.valretor.adapter.ValreTorAdapter;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class GroupTitleSelectCallback implements ContactPickerSheet.ResultListener {

    public final ValreTorActivityHolder activityHolder;
    public final ValreTorAdapter.ValreTorHeaderHolder viewHolder;

    public GroupTitleSelectCallback(ValreTorActivityHolder activityHolder, ValreTorAdapter.ValreTorHeaderHolder viewHolder) {
        this.activityHolder = activityHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSelected(ArrayList<Contact> selectedGroups, boolean newSelection) {
        // The activity keeps a reference to the returned list itself, not a copy.
        activityHolder.activity.selectedGroups = selectedGroups;

        // Only the first entry counts: picking groups A then B sets the filter to A's id and shows
        // A's name.
        if (selectedGroups.size() > 0) {
            activityHolder.activity.groupIdFilter = activityHolder.activity.selectedGroups.get(0).id;
            viewHolder.groupText.setText(activityHolder.activity.selectedGroups.get(0).name);
            viewHolder.groupText.setTextColor(activityHolder.activity.context.getResources().getColor(R.color.colorAccent));
        } else {
            activityHolder.activity.groupIdFilter = "";
            ViewUtil.setText(activityHolder.activity.context, R.string.Group_title, viewHolder.groupText);
            viewHolder.groupText.setTextColor(activityHolder.activity.context.getResources().getColor(R.color.colorTextSecondary));
        }
    }
}
