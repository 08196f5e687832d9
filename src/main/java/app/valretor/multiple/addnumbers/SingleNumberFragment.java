/*
 * Screen for adding a single phone number, with an optional name, to one or more groups. The
 * groups offered are held in contacts and the chosen ones in groups. The tag view shows groups and
 * changes only through the picker, the tag-delete callback and refreshGroupTags(). Click and
 * result listeners get this fragment and read or write its public fields directly, so onCreateView
 * must have run before any of them fires. The static instance, set in onStart(), lets listeners of
 * MultipleNumberFragment replace contacts from outside.
 */
package app.valretor.multiple.addnumbers;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.BaseFragment;
import app.common.GlobalData;
import app.common.SessionPrefs;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.login.Endpoint;
import app.group.model.Group;
import app.numbers.api.GroupsRequest;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

import me.originqiu.library.EditTag;

public class SingleNumberFragment extends BaseFragment {
    /**
     * Assigned in onStart(), not in the constructor. It is null until then and holds the last
     * fragment whose onStart() ran.
     */
    public static SingleNumberFragment instance;

    public Activity activity;
    public View rootView;
    public MyButton addNumberButton;
    public LinearLayout selectGroupLayout;
    public LinearLayout removeRepeatedLayout;
    public LinearLayout addGroupLayout;
    /**
     * Optional group to preselect; when non-null it becomes the first entry in groups as the view
     * is created.
     */
    public Group contactInfo;
    public MyEditText numberInput;
    public MyEditText nameInput;
    public ProgressActivity progressView;
    public EditTag tagGroupView;
    /**
     * Groups offered by the picker; set by the constructor and by NumbersLoadListener, and may be
     * the same list object MultipleNumberFragment holds.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    /**
     * Groups chosen for the new number; each id becomes a groups[i] request field on submit.
     */
    public ArrayList<Contact> groups = new ArrayList<>();
    /**
     * Mirrors the visibility of removeRepeatedCheck; starts true and flips on each tap of
     * removeRepeatedLayout.
     */
    public boolean removeRepeatedShown = true;
    public ImageView removeRepeatedCheck;
    /**
     * Session preferences, read here only for the language that picks the tag font.
     */
    public SessionPrefs localeHelper;
    /**
     * Passed to the request classes together with the activity and the progress view.
     */
    public String tag = "SingleNumberFragment";

    /**
     * Shows the loading state, then fetches the groups; NumbersLoadListener restores the content
     * and replaces contacts. Any exception thrown while starting the request is logged and
     * dropped.
     */
    public static void loadGroups(SingleNumberFragment fragment) {
        try {
            fragment.progressView.showLoading();
            new GroupsRequest(fragment.activity, fragment.progressView, fragment.tag).fetchGroups(new NumbersLoadListener(fragment));
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Empty until the view is created, then replaced by GlobalData.hiddenFeatures.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();

    /**
     * Opens the picker over contacts with groups as the current selection; the chosen list arrives
     * in GroupSelectionResultListener.
     */
    public static void showGroupPicker(SingleNumberFragment fragment) {
        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
        sheet.configure(fragment.activity, fragment.activity.getResources().getString(R.string.send_hint_add_group), fragment.contacts, fragment.groups, true, true, new GroupSelectionResultListener(fragment));
        // Objects.requireNonNull throws NullPointerException if getActivity() returns null.
        sheet.show(Objects.requireNonNull(fragment.getActivity()).getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }


    /**
     * Only the group and the contacts list are kept here; views are set up later in onCreateView.
     */
    public SingleNumberFragment(Group contactInfo, boolean isFromInbox, ArrayList<Contact> contacts) {
        this.contactInfo = contactInfo;
        this.contacts = contacts;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With a saved state no view is built and null is returned, so every field below stays
        // unset.
        if (bundle != null) {
            return null;
        }
        rootView = layoutInflater.inflate(R.layout.fragment_single_number, viewGroup, false);
        this.activity = getActivity();
        localeHelper = new SessionPrefs(this.activity);
        // From here on, permissions refers to the shared GlobalData list instead of the empty
        // default.
        permissions = GlobalData.hiddenFeatures;
        selectGroupLayout = rootView.findViewById(R.id.linearLayoutSelectGroup);
        removeRepeatedLayout = rootView.findViewById(R.id.linearLayoutRemoveRepeated);
        numberInput = rootView.findViewById(R.id.editTextNumber);
        nameInput = rootView.findViewById(R.id.editTextName);
        addNumberButton = rootView.findViewById(R.id.buttonAddNumber);
        progressView = rootView.findViewById(R.id.progressActivity);
        removeRepeatedCheck = rootView.findViewById(R.id.imageViewRemoveRepeatedCheck);
        addGroupLayout = rootView.findViewById(R.id.linearAddGroup);
        tagGroupView = rootView.findViewById(R.id.editTagGroup);
        tagGroupView.inputView.setHint(R.string.send_hint_add_group);
        // The tag input accepts no typing, focus or clicks, so groups can be added only through
        // the picker.
        tagGroupView.inputView.setEnabled(false);
        tagGroupView.inputView.setFocusable(false);
        tagGroupView.inputView.setClickable(false);
        try {
            String lang = localeHelper.getLang();
            Typeface tf;
            // Arabic uses the Questv1 font and any other language Roboto; a failure is logged and
            // the default typeface stays.
            if (lang.equals("ar")){
                String fontPath = "Questv1-Regular.otf";
                tf = Typeface.createFromAsset(activity.getAssets(), fontPath);
                tagGroupView.inputView.setTypeface(tf);
            } else {
                String fontPath = "Roboto-Regular.ttf";
                tf = Typeface.createFromAsset(activity.getAssets(), fontPath);
                tagGroupView.inputView.setTypeface(tf);
            }


        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // Each listener keeps a reference to this fragment and reads its fields when it fires.
        addGroupLayout.setOnClickListener(new AddGroupClickListener(this));
        selectGroupLayout.setOnClickListener(new SelectGroupClickListener(this));
        tagGroupView.setTagDeletedCallback(new TagDeletedListener(this));
        addNumberButton.clickListener = new SubmitNumberListener(this);
        removeRepeatedLayout.setOnClickListener(new ToggleRemoveRepeatedListener(this));
        // Example: a contactInfo with id "3" and name "Work" gives one tag "Work" before the user
        // picks anything.
        if (contactInfo != null) {
            groups.add(new Contact(contactInfo.id, contactInfo.name));
            refreshGroupTags();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        instance = this;

    }

    /**
     * Rebuilds every tag from groups. Hint and disabled state are set again after
     * tagGroupView.clearTags().
     */
    public final void refreshGroupTags() {
        tagGroupView.clearTags();
        tagGroupView.inputView.setHint(R.string.send_hint_add_group);
        tagGroupView.inputView.setEnabled(false);
        tagGroupView.inputView.setFocusable(false);
        tagGroupView.inputView.setClickable(false);
        // Names are taken in list order, so tags follow the order of groups; two groups with one
        // name give two equal tags.
        ArrayList<String> tagNames = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            tagNames.add(groups.get(i).name);
        }
        tagGroupView.setTagList(tagNames);
        // The row gets the selected border on every call, even when groups is empty.
        selectGroupLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.edit_text_border_selected));

    }
}
