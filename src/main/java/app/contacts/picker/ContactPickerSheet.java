/*
 * Shows a bottom sheet of contacts to pick from, optionally grouped under initial-letter headers,
 * searchable, and with a select-all row for SMS use. A caller creates it with newInstance, sets
 * the fields through one of the configure methods, then shows it. setupDialog builds the view from
 * those fields, and populateList hands the final row list to a new ContactAdapter. The sheet and
 * the adapter each hold their own selection list: the check-all row edits the sheet's list and
 * rebuilds the adapter from it, while row taps and Done use the adapter's. Done reports the
 * adapter's selection and allChecked to the ResultListener.
 */
package app.contacts.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Utils;
import app.sms.model.NumberRules;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class ContactPickerSheet extends BottomSheetDialogFragment {

    public Context context;
    /**
     * allContacts is the caller's list itself, not a copy. selectedContacts is a copy, which the
     * check-all row edits before each adapter rebuild.
     */
    public ArrayList<Contact> allContacts = new ArrayList<>(), selectedContacts = new ArrayList<>();
    public String title = "";
    public boolean showSearch, allowMultiSelect;
    public NumberRules smsConfig;
    public ContactAdapter contactAdapter;

    /**
     * configureWithSms turns headers off and the check-all row on. The other configure methods
     * leave showCheckAllRow false.
     */
    public boolean showHeaders = true;
    public boolean showCheckAllRow = false;
    public TextView selectedCountText;

    public EditText searchInput;
    public RecyclerView recyclerView;
    public ResultListener resultListener;
    public ProgressActivity progressView;
    public ImageView checkAllIcon;
    /**
     * True while the check icon is hidden. A check-all tap while true selects every valid contact
     * and flips it to false; a tap while false clears the selection and flips it back.
     */
    public boolean allChecked = true;

    public static ContactPickerSheet newInstance() {
        Bundle bundle = new Bundle();
        ContactPickerSheet sheet = new ContactPickerSheet();
        sheet.setArguments(bundle);

        return sheet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the enter and exit animation on the dialog window. requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.sheetAnimation;
    }

    @Override
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    public void setupDialog(Dialog dialog, int style) {
        // Reads the fields set by configure, so a configure method must run before the sheet is
        // shown.
        super.setupDialog(dialog, style);
        View container = View.inflate(getContext(), R.layout.bottom_navigation_drawer, null);
        dialog.setContentView(container);

        ArrayList<Contact> availableContacts = allContacts;
        if (showHeaders) {
            ArrayList<Contact> contacts = new ArrayList<>();
            String lastInitial = "";

            // Sorts in place, which reorders the caller's list. The sort is stable and compares
            // initials only, so names sharing an initial keep their input order.
            Collections.sort(availableContacts, new InitialComparator(this));

            for (int i = 0, n = availableContacts.size(); i < n; i++) {
                Contact contact = availableContacts.get(i);
                String name = contact.name;
                // Inserts a header row each time the upper-cased first letter changes. For
                // "Alice", "bob", "ben" the rows become A, Alice, B, bob, ben. An empty name makes
                // charAt throw.
                String initial = String.valueOf(name.charAt(0)).toUpperCase();
                if (!TextUtils.equals(lastInitial, initial)) {
                    Contact initialHeader = new Contact(initial, true);
                    contacts.add(initialHeader);

                    lastInitial = initial;
                }

                contacts.add(contact);
            }
            availableContacts = contacts;
        }

        progressView = (ProgressActivity) container.findViewById(R.id.progressActivity);
        TextView titleTextView = (TextView) container.findViewById(R.id.textViewTitle);
        titleTextView.setText(title);

        TextView doneText = (TextView) container.findViewById(R.id.textViewDone);
        TextView cancelText = (TextView) container.findViewById(R.id.textViewCancel);
        selectedCountText = (TextView) container.findViewById(R.id.textViewTotalSelect);
        TextView totalCountText = (TextView) container.findViewById(R.id.textViewTotalCount);

        LinearLayout searchLayout = (LinearLayout) container.findViewById(R.id.linearLayoutSearch);
        LinearLayout checkAllLayout = (LinearLayout) container.findViewById(R.id.linearLaterCheckAllContacts);
        checkAllIcon = (ImageView) container.findViewById(R.id.imageViewCheck);
        LinearLayout linearlayoutCheck = (LinearLayout) container.findViewById(R.id.linearLayoutItemCheck);
        searchInput = (EditText) container.findViewById(R.id.editTextSearch);
        recyclerView = (RecyclerView) container.findViewById(R.id.recyclerView);

        searchInput.clearFocus();
        searchLayout.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        checkAllLayout.setVisibility(View.GONE);
        checkAllIcon.setVisibility(View.GONE);

        // The dialog wrapped the content in a sheet view whose CoordinatorLayout params carry the
        // sheet behavior; that behavior later receives the hide callback.
        View view = (View) container.getParent();
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = params.getBehavior();

        // Only configureWithSms enables this row, and it also supplies the smsConfig that
        // countValidSelected and the check-all tap need. The total counts every row in
        // availableContacts, shown as "/12" followed by the Contact string.
        if (showCheckAllRow) {
            checkAllLayout.setVisibility(View.VISIBLE);
            totalCountText.setText("/" + availableContacts.size() + " " + context.getResources().getString(R.string.Contact));
            selectedCountText.setText("" + countValidSelected());
        }
        // A caller passing allChecked false starts with the check icon shown.
        if (!allChecked) {
            checkAllIcon.setVisibility(View.VISIBLE);
        }
        // Final reference so the listeners below can rebuild the adapter from the same row list.
        final ArrayList<Contact> contactL = availableContacts;
        linearlayoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every selection with a non-empty id, keeping only entries whose id is
                // empty, before any re-adding.
                if (selectedContacts.size() > 0) {
                    for (int i = selectedContacts.size() - 1; i >= 0; i--) {
                        if (!selectedContacts.get(i).id.equals("")) {
                            selectedContacts.remove(i);
                        }
                    }
                }
                if (allChecked) {
                    checkAllIcon.setVisibility(View.VISIBLE);
                    allChecked = false;
                    // Adds each row with a non-empty id, which skips header rows, when its number
                    // passes the smsConfig rules. With 3 contacts of which 2 validate, the counter
                    // then shows "2".
                    for (int i = 0; i < contactL.size(); i++) {
                        if (!contactL.get(i).id.equals("")) {
                            String validNumber = contactL.get(i).number;
                            boolean validRate = Utils.isValidPhoneNumber(validNumber, smsConfig.phoneCode, smsConfig.numberLength, smsConfig.netPrefixes, false);
                            if (validRate)
                                selectedContacts.add(contactL.get(i));
                        }
                    }
                } else {
                    checkAllIcon.setVisibility(View.GONE);
                    allChecked = true;
                }
                // The adapter holds a copy of the selection, so a new adapter must be built from
                // the edited list for the rows to show the change.
                populateList(contactL);
                selectedCountText.setText("" + countValidSelected());
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (contactAdapter != null) {
                        // Reports the adapter's list, since row taps change only that copy. Any
                        // exception is logged and the sheet stays open.
                        resultListener.onSelected(contactAdapter.selectedContacts, allChecked);
                        dismiss();
                    }
                } catch (Exception e) {
                    Log.d("", e.toString());
                }
            }
        });

        View parent = (View) container.getParent();
        parent.setFitsSystemWindows(true);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        // The peek height is set to the full display height, so even the collapsed state can take
        // the whole screen.
        container.measure(0, 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is added before populateList runs below, so an adapter exists by the
                // time text changes. Without one, throw null raises a NullPointerException.
                ContactAdapter adapter = contactAdapter;
                String str = searchInput.getText().toString();
                if (adapter == null) {
                    throw null;
                }
                // Filtering always starts from the adapter's full list and builds a new list,
                // matching name or number case-insensitively. A header row can match only by its
                // letter: "a" keeps header "A", and a header's number "" never matches non-empty
                // text.
                if (str.equals("")) {
                    adapter.visibleContacts = new ArrayList(adapter.allContacts);
                } else {
                    adapter.visibleContacts = new ArrayList();
                    for (int i = 0; i < adapter.allContacts.size(); i++) {
                        if (adapter.allContacts.get(i).name.toLowerCase().contains(str.toLowerCase()) ||
                                adapter.allContacts.get(i).number.toLowerCase().contains(str.toLowerCase())) {
                            adapter.visibleContacts.add(adapter.allContacts.get(i));
                        }
                    }
                }

                // An empty result shows the empty state over the list; otherwise the content view
                // is restored.
                boolean empty = adapter.visibleContacts.size() == 0;
                if (empty) {
                    progressView.showContent();
                    progressView.showState("type_empty", progressView.getResources().getDrawable(R.drawable.alert_icon),
                            progressView.getResources().getString(R.string.empty_title), progressView.getResources().getString(R.string.empty_content),
                            null, null);
                } else {
                    progressView.showContent();
                }
                // Rebinds with the new visibleContacts. Filtering leaves the selection untouched.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        populateList(availableContacts);

        // Hiding the sheet by a swipe then reaches bottomSheetCallback, which dismisses the
        // dialog.
        if (behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehaviorL = (BottomSheetBehavior) behavior;
            bottomSheetBehaviorL.addBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Counts the sheet's selections that have a non-empty id and a number passing the smsConfig
     * rules, and returns the count as text for the counter. smsConfig must be set. For example,
     * entries with an empty id, a valid number and an invalid number give "1".
     */
    public final String countValidSelected() {
        int count = 0;
        for (int i = 0; i < selectedContacts.size(); i++) {
            if (!selectedContacts.get(i).id.equals("")) {
                boolean validRate = Utils.isValidPhoneNumber(selectedContacts.get(i).number, smsConfig.phoneCode,
                        smsConfig.numberLength, smsConfig.netPrefixes, false);
                if (validRate)
                    count++;
            }
        }
        return String.valueOf(count);
    }

    /**
     * Each call builds a new layout manager and adapter from the current selectedContacts. The
     * listener sets the counter to the plain size of the adapter's list, unlike
     * countValidSelected, which counts only valid numbers. When that list empties, the listener
     * hides the check icon and resets allChecked to true.
     */
    public final void populateList(ArrayList<Contact> contacts) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        contactAdapter = new ContactAdapter(context, contacts, selectedContacts, allowMultiSelect, smsConfig, new ContactAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(ArrayList<Contact> selectedContacts) {
                if(selectedContacts.size()==0){
                    checkAllIcon.setVisibility(View.GONE);
                    allChecked = true;
                }
                selectedCountText.setText("" + selectedContacts.size());
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayout.VERTICAL);
        Drawable verticalDivider = getResources().getDrawable(R.drawable.line_divider);
        dividerItemDecoration.setDrawable(verticalDivider);
        // The list keeps the divider of an earlier call, so only the first call adds one.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(contactAdapter);
    }

    /**
     * Plain setup: no SMS rules, headers on by default, no check-all row. The selection is copied
     * but the contact list is kept by reference.
     */
    public void configure(Context context, String title, ArrayList<Contact> contacts, ArrayList<Contact> selectedContacts,
                          boolean showSearch, boolean allowMultiSelect, ResultListener resultListener) {
        this.context = context;
        this.title = title;
        this.allContacts = contacts;
        this.selectedContacts = new ArrayList<>(selectedContacts);
        this.showSearch = showSearch;
        this.allowMultiSelect = allowMultiSelect;
        this.resultListener = resultListener;
    }

    /**
     * SMS setup: numbers are validated, the check-all row is shown, and headers are turned off.
     */
    public void configureWithSms(Context context, String title, ArrayList<Contact> contacts, ArrayList<Contact> selectedContacts,
                                 boolean showSearch, boolean allowMultiSelect, NumberRules smsConfig, boolean allChecked, ResultListener resultListener) {
        this.context = context;
        this.title = title;
        this.allContacts = contacts;
        this.selectedContacts = new ArrayList<>(selectedContacts);
        this.showSearch = showSearch;
        this.allowMultiSelect = allowMultiSelect;
        this.smsConfig = smsConfig;
        this.resultListener = resultListener;
        this.allChecked = allChecked;
        showCheckAllRow = true;
        showHeaders = false;
    }

    /**
     * Same as configure, but the caller also chooses whether headers are shown.
     */
    public void configureWithHeaders(Context context, String title, ArrayList<Contact> contacts, ArrayList<Contact> selectedContacts,
                              boolean showSearch, boolean allowMultiSelect, boolean showHeaders, ResultListener resultListener) {
        this.context = context;
        this.title = title;
        this.allContacts = contacts;
        this.selectedContacts = new ArrayList<>(selectedContacts);
        this.showSearch = showSearch;
        this.allowMultiSelect = allowMultiSelect;
        this.showHeaders = showHeaders;
        this.resultListener = resultListener;
    }

    /**
     * A single instance held in a field and registered with the sheet behavior in setupDialog.
     * Reaching the hidden state dismisses the fragment.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public interface ResultListener {
        void onSelected(ArrayList<Contact> selectedContacts, boolean allChecked);
    }
}
