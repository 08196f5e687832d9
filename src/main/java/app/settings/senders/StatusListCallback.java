/*
 * Applies the status chosen in a picker sheet as the senders screen's status filter. The first
 * selected entry's id becomes the filter, and its name is shown in the header in the accent color.
 * An empty selection clears the filter and restores the prompt text in the secondary color.
 */
package app.settings.senders;

import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.senderids.adapter.SendersAdapter;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class StatusListCallback implements ContactPickerSheet.ResultListener {
  public final SendersAdapter.HeaderViewHolder header;
  public final SendersIdsActivity activity;

  public StatusListCallback(SendersIdsActivity activity, SendersAdapter.HeaderViewHolder header) {
    this.activity = activity;
    this.header = header;
  }

  @Override
  public void onSelected(ArrayList<Contact> selected, boolean longClick) {
    // The whole selection is stored, but only its first entry sets the filter and the label.
    this.activity.statusOptions = selected;
    if (selected.size() > 0) {
      this.activity.status_filter = this.activity.statusOptions.get(0).id;
      this.header.statusView.setText(this.activity.statusOptions.get(0).name);
      this.header.statusView.setTextColor(this.activity.context.getResources().getColor(R.color.colorAccent));
    } else {
      this.activity.status_filter = "";
      ViewUtil.setText(this.activity.context, R.string.SelectChooseStatus, header.statusView);
      this.header.statusView.setTextColor(this.activity.context.getResources().getColor(R.color.colorTextSecondary));
    }
  }
}
