/*
 * Feeds the picker list from visibleContacts, which mixes header rows and contact rows, and keeps
 * a selection list of its own. Binding colors each row by whether its id is in selectedContacts.
 * Each row's click handler adds or removes the contact under the single-select, multi-select or
 * SMS rules, tells the SelectionListener, then rebinds every row. The sheet swaps visibleContacts
 * while searching and reads selectedContacts on Done, while allContacts stays the unfiltered
 * source.
 */
package app.contacts.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;
import app.signup.CountryCode;
import app.sms.model.NumberRules;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Searches by id and returns the index of the first match, or -1. The id must be non-null
     * because equals is called on it. Selection is keyed by id, so contacts sharing an id count as
     * one.
     */
    public final int indexOfId(String id) {
        for (int i = 0; i < selectedContacts.size(); i++) {
            if (id.equals(selectedContacts.get(i).id))
                return i;
        }
        return -1;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.headerTitleTextview);
        }
    }

    public static class ContactHolder extends RecyclerView.ViewHolder {
        public TextView titleText, descText;
        public LinearLayout iconLayout, itemLayout;
        public ImageView checkIcon, flagIcon;
        public AVLoadingIndicatorView loadingIndicator;

        public ContactHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textViewTitle);
            descText = itemView.findViewById(R.id.textViewDec);
            iconLayout = itemView.findViewById(R.id.linearIcon);
            itemLayout = itemView.findViewById(R.id.item);
            checkIcon = itemView.findViewById(R.id.imageViewTrue);
            flagIcon = itemView.findViewById(R.id.imageViewFlag);
            itemView.findViewById(R.id.viewLine);
            loadingIndicator = itemView.findViewById(R.id.loadingimageView);
        }
    }

    /**
     * visibleContacts starts as the very same list as allContacts. Search assigns a new list
     * rather than editing either one, so allContacts stays complete.
     */
    public ArrayList<Contact> allContacts, visibleContacts, selectedContacts;
    public SelectionListener listener;
    /**
     * Held weakly so the adapter does not keep the context reachable. Bind stops early once the
     * reference has been cleared.
     */
    public WeakReference<Context> contextRef;
    public boolean multiSelect;
    /**
     * Null means plain selection. When set, a tapped contact's number must pass validation before
     * it is selected.
     */
    public NumberRules smsConfig;

    // 0 = section header row, 1 = contact row
    @Override
    public int getItemViewType(int position) {
        Contact contact = visibleContacts.get(position);
        if (contact.isHeader)
            return 0;
        else
            return 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // If the context is gone, the holder keeps whatever it was last bound with.
        final Context context = contextRef.get();
        if (context == null)
            return;

        if (getItemViewType(position) == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            Contact contact = visibleContacts.get(position);
            headerHolder.headerTitle.setText(contact.name);
            return;
        }

        final ContactHolder contactHolder = (ContactHolder) holder;
        Contact contact = visibleContacts.get(position);

        contactHolder.titleText.setText(contact.name);
        // Holders are recycled, so the flag area is hidden first and shown again only for a
        // CountryCode tag with a non-empty flag. Otherwise a recycled row could keep an earlier
        // country's flag.
        contactHolder.iconLayout.setVisibility(View.GONE);
        if (contact.tag instanceof CountryCode) {
            CountryCode country = (CountryCode) contact.tag;
            if (!country.flag.equals("")) {
                contactHolder.iconLayout.setVisibility(View.VISIBLE);
                if (!country.flag.equalsIgnoreCase("")) {
                    Picasso picassoP = Picasso.with(context);
                    // Both outcomes show the flag view and hide the loading indicator, so a failed
                    // load also clears the indicator.
                    picassoP.load(country.flag).into(contactHolder.flagIcon, new Callback() {
                        @Override
                        public void onError() {
                            contactHolder.flagIcon.setVisibility(View.VISIBLE);
                            contactHolder.loadingIndicator.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess() {
                            contactHolder.flagIcon.setVisibility(View.VISIBLE);
                            contactHolder.loadingIndicator.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        // An empty number hides the second line, which also resets a recycled row that used to
        // show one.
        if (contact.number.equals("")) {
            contactHolder.titleText.setText(contact.name);
            contactHolder.descText.setVisibility(View.GONE);
        } else {
            contactHolder.descText.setVisibility(View.VISIBLE);
            contactHolder.descText.setText(contact.number);
            contactHolder.titleText.setText(contact.name);
        }

        final Contact contactC = contact;
        // A selected row gets the accent color on its title and check icon. Any other row goes
        // back to dark gray with the check hidden, so a deselected recycled row loses its
        // highlight.
        if (indexOfId(contact.id) != -1) {
            try {
                contactHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                contactHolder.checkIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                contactHolder.checkIcon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.d("", e.toString());
            }
        } else {
            ViewUtil viewUtil = null;
            viewUtil.setTextColor(context, R.color.color_dark_gray, contactHolder.titleText);
            contactHolder.checkIcon.setVisibility(View.GONE);
        }
        contactHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. A search rebinds every row, which
                // installs fresh handlers.
                int contactIndex = indexOfId(visibleContacts.get(position).id);
                if (multiSelect) {
                    // Tapping a contact that is already selected removes it, and the listener
                    // receives the smaller list.
                    if (contactIndex != -1) {
                        selectedContacts.remove(contactIndex);
                        listener.onSelectionChanged(selectedContacts);
                    } else {
                        if (smsConfig == null) {
                            // Without SMS rules, a group is accepted only when its memberCount
                            // text is not exactly "0" (so "00" would pass); other contacts are
                            // added directly. Adding in this branch does not call the listener.
                            if (contactC.tag instanceof GroupInfo) {
                                GroupInfo groupInfoL = (GroupInfo) contactC.tag;

                                if (groupInfoL.memberCount.equals("0")) {
                                    Toast.makeText(context, context.getResources().getString(R.string.Selected_Group_not_have_any_Contact_please_go_to_manage_group_to_adding_contact), Toast.LENGTH_LONG).show();
                                } else {
                                    selectedContacts.add(visibleContacts.get(position));
                                }
                            } else {
                                selectedContacts.add(visibleContacts.get(position));
                            }
                        } else {
                            // The number is checked against the phone code, length and network
                            // prefixes in smsConfig. A failing number is not added, and a toast
                            // shows the alert text followed by the number. The listener is called
                            // in both cases.
                            String validNumber = visibleContacts.get(position).number;
                            app.common.Utils objValid = null;
                            boolean validRate = objValid.isValidPhoneNumber(validNumber, smsConfig.phoneCode, smsConfig.numberLength, smsConfig.netPrefixes, false);
                            if (validRate)
                                selectedContacts.add(visibleContacts.get(position));
                            else
                                Toast.makeText(context, context.getResources().getString(R.string.send_sms_alert_number1) + visibleContacts.get(position).number, Toast.LENGTH_LONG).show();
                            listener.onSelectionChanged(selectedContacts);
                        }
                    }
                } else {
                    // Single-select replaces the selection with a fresh list. Tapping an
                    // unselected contact makes it the only selection and notifies the listener.
                    // Tapping the selected one leaves the list empty and does not call the
                    // listener.
                    selectedContacts = new ArrayList<>();
                    if (contactIndex == -1) {
                        selectedContacts.add(visibleContacts.get(position));
                        listener.onSelectionChanged(selectedContacts);
                    }
                }
                // Rebinds every row, because a single-select tap can clear the check mark on a
                // different row.
                ContactAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * The selection is copied, so taps change only the adapter's list, and the sheet must read
     * contactAdapter.selectedContacts to see them. allContacts is kept by reference.
     */
    public ContactAdapter(Context context, ArrayList<Contact> allContacts, ArrayList<Contact> selectedContacts,
                   boolean multiSelect, NumberRules smsConfig, SelectionListener selectionListener) {
        this.allContacts = allContacts;
        this.visibleContacts = allContacts;
        this.multiSelect = multiSelect;
        this.smsConfig = smsConfig;
        this.selectedContacts = new ArrayList<>(selectedContacts);
        this.listener = selectionListener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public int getItemCount() {
        return visibleContacts.size();
    }

    /**
     * View type 0 gets the header layout and every other value the contact row, matching what
     * getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = contextRef.get();
        if (viewType == 0) {
            return new HeaderHolder(ViewUtil.inflate(parent, R.layout.bottom_sheetadapter_item_header, parent, false));
        } else {
            return (ContactHolder) new ContactHolder(ViewUtil.inflate(parent, R.layout.bottom_sheetadapter_item, parent, false));
        }
    }

    /**
     * Receives the adapter's own list, not a copy, after a selection change.
     */
    public interface SelectionListener {
        void onSelectionChanged(ArrayList<Contact> selectedContacts);
    }
}
