/*
 * Lets the user add contact numbers to groups. onCreateView inflates the layout, reads session and
 * global rules, binds views, installs listeners and preselects any group passed in; when the
 * fragment is opened from contacts, it also starts the contacts flow. Device contacts load after
 * the READ_CONTACTS check and pass through a picker, whose result is validated, normalized, kept
 * in selectedNames and shown as one count tag. Groups come from a second picker or the add-group
 * dialog. The add button checks both selections and sends group ids, names and numbers in one
 * request.
 */
package app.valretor.multiple.addnumbers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.common.BaseFragment;
import app.common.EnableViewRunnable;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.group.dialog.AddGroupDialog;
import app.login.Endpoint;
import app.group.model.Group;
import app.numbers.add.AddNumberRequest;
import app.numbers.api.GroupsRequest;
import app.sms.model.NumberRules;
import app.sms.send.ContactLoader;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import me.originqiu.library.EditTag;

/**
 * Its state lives in public fields that are shared with the helper listeners it passes itself to,
 * such as ContactListUpdateListener, FontApplyingCallback, AddGroupDialogListener and
 * OpenSettingsClickListener.
 */
public class MultipleNumberFragment extends BaseFragment {

    public View rootView;
    /**
     * Read from GlobalData in onCreateView; when it contains Endpoint.addGroup, tapping a group
     * row with an empty contact pool does nothing.
     */
    public ArrayList<Endpoint> hiddenFeatures;
    public LinearLayout selectGroupLayout, addNumberLayout, addGroupLayout, laterAddNumberLayout;
    public ProgressActivity progressView;
    public SessionPrefs sessionPrefs;
    /**
     * Group given to the constructor; when non-null, it becomes the sole preselected entry of
     * selectedGroups on first view creation.
     */
    public Group groupArg;
    /**
     * Host activity captured in onCreateView, so it is null before then; dialogs, resources and
     * requests in this class go through it.
     */
    public Activity activity;
    /**
     * selectedContacts is replaced by the constructor's list and is the pool the group picker
     * offers, and its size decides picker versus add-group dialog; selectedGroups holds the chosen
     * groups whose ids are sent on submit.
     */
    public ArrayList<Contact> selectedContacts = new ArrayList<>(), selectedGroups = new ArrayList<>();
    public EditTag toTag, groupTag;
    /**
     * When true, onCreateView starts the contacts permission check right away.
     */
    public boolean isFromContacts = false;
    /**
     * Contacts kept from the last picker result, each with its normalized number; their names and
     * numbers become the submit parameters.
     */
    public ArrayList<Contact> selectedNames = new ArrayList<>();
    /**
     * Set to this fragment in onStart(), so it refers to the last fragment that reached that call.
     */
    public static MultipleNumberFragment instance;

    /**
     * Used both to request the permission and to recognise the answer in
     * onRequestPermissionsResult.
     */
    public int permissionRequestCode = 102;
    /**
     * Phone code, length and network prefixes used to validate picked numbers and to prefill an
     * empty to-field; read from GlobalData in onCreateView.
     */
    public NumberRules numberRules;
    /**
     * Request tag handed to GroupsRequest and AddNumberRequest.
     */
    public String fragmentTag = "MultipleNumberFragment";
    public MyButton addNumberButton;
    /**
     * Passed to each contact picker opening and replaced by the flag that picker reports back; it
     * starts as true.
     */
    public boolean isNewSelection = true;

    /**
     * The group, contact pool and contacts flag are kept in fields for onCreateView to use.
     */
    public MultipleNumberFragment(Group group, boolean openMultipleTab, ArrayList<Contact> selectedContacts, boolean isFromContacts) {
        this.groupArg = group;
        this.selectedContacts = selectedContacts;
        this.isFromContacts = isFromContacts;
    }

    /**
     * Shows the loading state, then fetches groups under fragmentTag, with
     * ContactListUpdateListener holding this fragment to receive the result. An exception while
     * starting the request is only logged.
     */
    public static void loadGroups(final MultipleNumberFragment fragment) {

        try {
            fragment.progressView.showLoading();

            GroupsRequest groupsRequest = new GroupsRequest(fragment.activity, fragment.progressView, fragment.fragmentTag);
            groupsRequest.fetchGroups(new ContactListUpdateListener(fragment));
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        instance = this;
    }

    /**
     * Rebuilds groupTag from scratch: it clears the tags, keeps the input inert and adds one tag
     * per selected group name in list order, so groups named Family and Work give two tags, then
     * marks the row with the selected border.
     */
    public final void showSelectedGroups() {
        groupTag.clearTags();

        groupTag.inputView.setHint(R.string.send_hint_add_group);
        groupTag.inputView.setEnabled(false);
        groupTag.inputView.setFocusable(false);
        groupTag.inputView.setClickable(false);

        ArrayList<String> selectedToName = new ArrayList<>();
        for (int i = 0; i < selectedGroups.size(); i++) {
            selectedToName.add(selectedGroups.get(i).name);
        }
        groupTag.setTagList(selectedToName);
        selectGroupLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_text_border_selected));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreates the fragment with saved state, no view is built; only a fresh
        // creation inflates the layout and applies the constructor arguments.
        if (savedInstanceState != null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_multiple_number, container, false);
        activity = getActivity();

        try {
            // sessionPrefs must exist before bindViews, which reads the language from it to pick
            // the font.
            sessionPrefs = new SessionPrefs(activity);
            hiddenFeatures = GlobalData.hiddenFeatures;
            numberRules = GlobalData.numberRules;

            bindViews();
            // setListeners runs after bindViews because it attaches to the views found there.
            setListeners();

            // This comes after binding, since showSelectedGroups writes into groupTag and
            // selectGroupLayout.
            if (groupArg != null) {
                selectedGroups.add(new Contact(groupArg.id, groupArg.name));
                showSelectedGroups();
            }

            if (isFromContacts) {
                checkContactsPermission();
            }

        } catch (Exception e) {
            // Any failure during setup is logged, and the partly prepared rootView is still
            // returned.
            Log.d("", e.toString());
        }
        return rootView;
    }

    /**
     * Below Android M, permissions are granted at install time, so contacts load at once; on later
     * versions loading waits for the runtime grant.
     */
    public final void checkContactsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            // Asked through the fragment, so the answer comes back to onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    permissionRequestCode);
        }
    }

    /**
     * Reads device contacts on the calling thread and opens the picker with them; a failure while
     * loading is logged and no picker appears.
     */
    public final void loadContacts() {
        try {
            ContactLoader contactLoader = new ContactLoader(activity);
            ArrayList<Contact> contacts = contactLoader.loadContacts();

            showContactPicker(contacts);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as when the request is interrupted, is handled like a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS)) {
                        CustomAlertDialog permissionAlert = new CustomAlertDialog(activity, "", "");
                        permissionAlert.message = activity.getResources().getString(R.string.This_app_requires_access_to_Contacts_to_proceed_Would_you_like_to_open_settings_and_grant_permission_to_contacts);
                        permissionAlert.okListener = new OpenSettingsClickListener(this, permissionAlert);
                        permissionAlert.show();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS},
                                permissionRequestCode);
                    }
                }
            }
        }
    }

    /**
     * Finds the views, sets hints and applies a font chosen by the session language. Both tag
     * inputs are left disabled and unfocusable, so numbers and groups cannot be typed into them.
     */
    public final void bindViews() {
        selectGroupLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutSelectGroup);
        addNumberLayout = (LinearLayout) rootView.findViewById(R.id.linearAddNumber);
        laterAddNumberLayout = (LinearLayout) rootView.findViewById(R.id.linearLaterAddNumber);
        addNumberButton = (MyButton) rootView.findViewById(R.id.buttonAddNumber);
        progressView = (ProgressActivity) rootView.findViewById(R.id.progressActivity);

        toTag = (EditTag) rootView.findViewById(R.id.editTagTo);
        toTag.inputView.setHint(R.string.send_hint_add_to);
        groupTag = (EditTag) rootView.findViewById(R.id.editTagGroup);
        groupTag.inputView.setHint(R.string.send_hint_add_group);

        try {
            String lang = sessionPrefs.getLang();
            String fontPath = "Roboto-Regular.ttf";
            // Language "ar" selects Questv1-Regular.otf, and any other value keeps
            // Roboto-Regular.ttf. A null language or a missing asset throws, is logged, and leaves
            // the default typeface.
            if (lang.equals("ar")) {
                fontPath = "Questv1-Regular.otf";
            }

            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            toTag.inputView.setTypeface(myTypeface);
            groupTag.inputView.setTypeface(myTypeface);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        addGroupLayout = (LinearLayout) rootView.findViewById(R.id.linearAddGroup);

        groupTag.inputView.setEnabled(false);
        groupTag.inputView.setFocusable(false);
        groupTag.inputView.setClickable(false);

        toTag.inputView.setEnabled(false);
        toTag.inputView.setFocusable(false);
        toTag.inputView.setClickable(false);
    }

    /**
     * Each listener reads this fragment's fields when its event fires, so it always sees the
     * current selections rather than those at setup time.
     */
    public final void setListeners() {
        addGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is disabled at once and EnableViewRunnable is posted 600 ms later, so a
                // fast double tap cannot open two pickers or dialogs.
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(v), 600);

                // With contacts available, the group picker opens. Otherwise the add-group dialog
                // appears only when hiddenFeatures lacks Endpoint.addGroup; if not, the click does
                // nothing.
                if (selectedContacts.size() > 0) {
                    showGroupPicker(MultipleNumberFragment.this);

                } else {
                    if (!hiddenFeatures.contains(Endpoint.addGroup)) {
                        AddGroupDialog addGroupDialog = new AddGroupDialog(activity, null, false, "1", new AddGroupDialog.GroupNameListener() {
                            @Override
                            public void onGroupNameSaved(String groupName) {
                                // After a new group is saved, the group list is fetched again
                                // through loadGroups.
                                loadGroups(MultipleNumberFragment.this);
                            }
                        });
                        addGroupDialog.show();
                    }

                }
            }
        });

        // Same handling as the add-group row: the group picker opens when the pool has entries,
        // otherwise the add-group dialog opens unless it is hidden.
        selectGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(v), 600);

                if (selectedContacts.size() > 0) {
                    showGroupPicker(MultipleNumberFragment.this);
                } else {

                    if (!hiddenFeatures.contains(Endpoint.addGroup)) {
                        AddGroupDialog addGroupDialog = new AddGroupDialog(activity, null, false, "1", new AddGroupDialog.GroupNameListener() {
                            @Override
                            public void onGroupNameSaved(String groupName) {
                                loadGroups(MultipleNumberFragment.this);
                            }
                        });

                        addGroupDialog.show();
                    }
                }
            }
        });

        addNumberButton.clickListener = new MyButton.ClickListener() {
            @Override
            public void onClick() {
                boolean submit = true;

                // Groups are checked before numbers, so with both missing only the Select_Group
                // message appears; submit then stays false and no request is sent.
                if (selectedGroups.size() == 0) {
                    submit = false;
                    Utils.showDialog(activity, activity.getResources().getString(R.string.Select_Group));
                } else if (toTag.getTagList().size() == 0) {
                    submit = false;
                    Utils.showDialog(activity, activity.getResources().getString(R.string.please_enter_number));
                }

                if (submit) {
                    Utils.hideKeyboard(activity);
                    addNumberButton.showLoading();

                    AddNumberRequest addNumberRequest = new AddNumberRequest(activity, progressView, fragmentTag);

                    // request parameters: selected group ids, contact names and numbers
                    HashMap<String, String> params = new HashMap<String, String>();

                    // Each group id gets its own indexed key: ids 5 and 9 become groups[0]=5 and
                    // groups[1]=9.
                    for (int i = 0; i < selectedGroups.size(); i++) {
                        String group = selectedGroups.get(i).id;
                        params.put("groups[" + i + "]", group);
                    }

                    ArrayList<String> names = new ArrayList<>();
                    for (int i = 0; i < selectedNames.size(); i++) {
                        names.add(selectedNames.get(i).name);
                    }
                    // Names and numbers go as two comma-joined strings in the same order, so the
                    // i-th name pairs with the i-th number: Ann and Bob with 111 and 222 give
                    // names=Ann,Bob and numbers=111,222.
                    params.put("names", TextUtils.join(",", names));

                    ArrayList<String> numbers = new ArrayList<>();
                    for (int i = 0; i < selectedNames.size(); i++) {
                        numbers.add(selectedNames.get(i).number);
                    }

                    params.put("numbers", TextUtils.join(",", numbers));

                    // The result goes to AddGroupDialogListener, which is given this fragment.
                    addNumberRequest.addNumbers(params, new AddGroupDialogListener(MultipleNumberFragment.this));
                }
            }
        };

        // Both add-number rows run the same permission check, which leads to the contact picker
        // once READ_CONTACTS is granted.
        laterAddNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(v), 600);
                checkContactsPermission();
            }
        });

        addNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(v), 600);
                checkContactsPermission();
            }
        });

        toTag.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    EditText editText = (EditText) v;
                    // Only an empty field is prefilled with numberRules.phoneCode, with the cursor placed
                    // at its end. Text the user already has is never overwritten.
                    if (editText.getText().length() <= 0) {
                        // With numberRules null, the field is not prefilled, but the keyboard is
                        // still forced open below.
                        if (numberRules != null) {
                            editText.setText(numberRules.phoneCode);
                            editText.setSelection(numberRules.phoneCode.length());
                        }
                        // The keyboard is forced open only in this empty-field case; focusing a
                        // field that already has text leaves the keyboard as it is.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(toTag.inputView, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });

        toTag.inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        toTag.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String tag) {
                // The contact picker adds a single summary tag for all imported contacts, so
                // deleting any tag drops every selected contact.
                selectedNames = new ArrayList<>();
            }
        });

        groupTag.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(String tag) {
                // Removes only the first group whose name equals the deleted tag, matching by
                // name, not id; with two groups named Work, one delete removes just the earlier
                // entry.
                for (int i = 0; i < selectedGroups.size(); i++) {
                    if (selectedGroups.get(i).name.equals(tag)) {
                        selectedGroups.remove(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Opens the contact picker over the given contacts with the current selectedNames preselected
     * and passes along the current isNewSelection flag.
     */
    public final void showContactPicker(ArrayList<Contact> contacts) {
        try {
            ContactPickerSheet contactPickerSheet = ContactPickerSheet.newInstance();
            contactPickerSheet.configureWithSms(activity, activity.getResources().getString(R.string.my_add_contacts),
                    contacts, selectedNames, true, true, numberRules, isNewSelection,
                    new ContactPickerSheet.ResultListener() {
                        @Override
                        public void onSelected(ArrayList<Contact> tempScannedNumbers, boolean newSelection) {
                            isNewSelection = newSelection;
                            // selectedNames is rebuilt from the returned list, so each result
                            // replaces the previous selection rather than adding to it.
                            selectedNames = new ArrayList<>();

                            // The to-field is emptied and kept inert before any new count tag is
                            // added.
                            toTag.clearTags();
                            toTag.inputView.setHint(R.string.send_hint_add_to);

                            toTag.inputView.setEnabled(false);
                            toTag.inputView.setFocusable(false);
                            toTag.inputView.setClickable(false);

                            int totalImportedContacts = 0;
                            for (int i = 0; i < tempScannedNumbers.size(); i++) {
                                String tempNumber = tempScannedNumbers.get(i).number;
                                String id = tempScannedNumbers.get(i).id;
                                String name = tempScannedNumbers.get(i).name;

                                // Commas, spaces, dashes and brackets are stripped before
                                // validation; for example, "(050) 123-4567" is checked as
                                // "0501234567". Invalid numbers are dropped, and numberRules must be
                                // non-null here.
                                if (Utils.isValidPhoneNumber(tempNumber.replace(",", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", ""), numberRules.phoneCode, numberRules.numberLength, numberRules.netPrefixes, false)) {//filter proper numbers and remove -, () , and spaces

                                    tempNumber = Utils.normalizePhoneNumber(tempNumber.replace(",", "").replace(" ", "").replace("-", "").replace("(", "").replace(")", ""), numberRules.phoneCode, numberRules.numberLength, numberRules.netPrefixes, false);
                                    // A number is skipped when its normalized form equals the
                                    // normalized form of any existing tag in toTag.
                                    boolean exists = false;
                                    for (int j = 0; j < toTag.getTagList().size(); j++) {
                                        if (Utils.normalizePhoneNumber(toTag.getTagList().get(j), numberRules.phoneCode, numberRules.numberLength, numberRules.netPrefixes, false).equals(tempNumber)) {
                                            exists = true;
                                        }
                                    }
                                    if (!exists) {
                                        toTag.inputView.clearFocus();
                                        toTag.inputView.setHint(R.string.send_hint_add_to);

                                        Utils.hideKeyboard(activity);

                                        // Kept contacts carry the normalized number, which is what
                                        // submit sends.
                                        selectedNames.add(new Contact(id, name, tempNumber, true));
                                    }
                                }
                                // The count covers every returned entry with a non-empty id and is
                                // computed apart from the validation above.
                                if (!id.equals("")) {
                                    totalImportedContacts = totalImportedContacts + 1;
                                }
                            }

                            // One tag such as "3 Contact" (the count plus the Contact string)
                            // stands for all imported contacts; with a count of zero, no tag is
                            // added and submit asks for a number.
                            if (totalImportedContacts != 0) {
                                toTag.addTag(totalImportedContacts + " " + activity.getResources().getString(R.string.Contact));
                            }
                        }
                    });
            // If getActivity() returns null, requireNonNull throws, the catch below logs it, and no
            // picker appears.
            contactPickerSheet.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Opens the group picker offering selectedContacts with selectedGroups preselected;
     * FontApplyingCallback, given the fragment, receives the choice. Nothing here is caught, so a
     * null host activity makes requireNonNull throw out of this method.
     */
    public static void showGroupPicker(MultipleNumberFragment fragment) {
        ContactPickerSheet contactPickerSheet = ContactPickerSheet.newInstance();
        contactPickerSheet.configure(fragment.activity, fragment.activity.getResources().getString(R.string.send_hint_add_group), fragment.selectedContacts, fragment.selectedGroups, true, true, new FontApplyingCallback(fragment));
        contactPickerSheet.show(Objects.requireNonNull(fragment.getActivity()).getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

}
