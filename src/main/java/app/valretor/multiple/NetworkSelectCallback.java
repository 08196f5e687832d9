/*
 * Applies a network picker result to the ValreTor screen and its header. The chosen list is stored
 * on the activity. The first chosen network then supplies both the activity's networkFilter and
 * the header's network text, which turns the accent color. An empty result resets the filter to an
 * empty string and brings back the Please_select_Network prompt in the secondary text color.
 */
package app.valretor.multiple;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.valretor.adapter.ValreTorAdapter;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class NetworkSelectCallback implements ContactPickerSheet.ResultListener {

    public final ValreTorActivityHolder activityHolder;
    public final ValreTorAdapter.ValreTorHeaderHolder viewHolder;

    public NetworkSelectCallback(ValreTorActivityHolder activityHolder, ValreTorAdapter.ValreTorHeaderHolder viewHolder) {
        this.activityHolder = activityHolder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSelected(ArrayList<Contact> selectedNetworks, boolean newSelection) {
        // The activity keeps the returned list object itself, so later reads see exactly what the
        // picker handed back.
        activityHolder.activity.selectedNetworks = selectedNetworks;

        // Only the first entry is used: choosing networks X then Y filters by X's id and shows X's
        // name.
        if (selectedNetworks.size() > 0) {
            activityHolder.activity.networkFilter = activityHolder.activity.selectedNetworks.get(0).id;
            viewHolder.networkText.setText(activityHolder.activity.selectedNetworks.get(0).name);
            viewHolder.networkText.setTextColor(activityHolder.activity.context.getResources().getColor(R.color.colorAccent));
        } else {
            activityHolder.activity.networkFilter = "";
            ViewUtil.setText(activityHolder.activity.context, R.string.Please_select_Network, viewHolder.networkText);
            viewHolder.networkText.setTextColor(activityHolder.activity.context.getResources().getColor(R.color.colorTextSecondary));
        }
    }
}
