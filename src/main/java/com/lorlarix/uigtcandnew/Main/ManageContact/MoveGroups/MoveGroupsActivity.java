/*
 * Loads the user's groups from the server, lets the user pick among them in a bottom sheet, and
 * hands a number field and a move button to outside listener classes. onCreate binds the views,
 * attaches the close, move and group-row listeners, and then starts loadGroups. loadGroups posts a
 * request. Its listener either replaces the groups list or shows an empty state with a reload
 * action. showGroupPicker later passes that list and selectedGroups to the picker. The outside
 * classes receive the activity itself and work through its public fields, so the views must be
 * bound before any of them or loadGroups runs.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BaseActivity;
import app.common.Utils;
import app.contacts.movegroups.CloseClickListener;
import app.contacts.movegroups.GroupsLoadedCallback;
import app.contacts.movegroups.MoveButtonListener;
import app.contacts.movegroups.ShowGroupsClickListener;
import app.contacts.movegroups.net.GroupsFetcher;
import app.contacts.movegroups.net.GroupsFetchListener;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveGroupsActivity extends BaseActivity {

    /**
     * Replaced as a whole by a non-empty fetch result. An empty result leaves the previous
     * contents, so after a reload that returns nothing the picker still shows the older list.
     */
    public ArrayList<Contact> groups = new ArrayList<Contact>();
    /**
     * Passed to the picker together with groups on every showGroupPicker call, so each opening of
     * the sheet receives this same list object.
     */
    public ArrayList<Contact> selectedGroups = new ArrayList<>();
    /**
     * Used both as the request tag for the fetch and as the key given to cancelPendingRequests
     * before a reload, so both calls name this screen's requests.
     */
    public String tag = MoveGroupsActivity.class.getSimpleName();
    public Context activityContext;
    public ProgressActivity progressView;
    public String groupFilter = "";

    public LinearLayout backLayout;
    public TextView titleView;
    public MyButton addButton;
    public MyEditText numberInput;
    public TextView groupTextView;
    public LinearLayout groupLayout;

    /**
     * Static entry point for the outside click listeners, building a fresh sheet on each call. The
     * two flags around the false argument are true only when there are more than 10 groups. With
     * 11 groups the three flags read true, false, true; with exactly 10 they are all false.
     */
    public static void showGroupPicker(MoveGroupsActivity activity) {
        ContactPickerSheet contactPickerSheet = ContactPickerSheet.newInstance();
        Context context = activity.activityContext;
        contactPickerSheet.configureWithHeaders(
                context,
                context.getResources().getString(R.string.Group_title),
                activity.groups,
                activity.selectedGroups,
                activity.groups.size() > 10,
                false,
                activity.groups.size() > 10,
                new GroupsLoadedCallback(activity)
        );
        contactPickerSheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Lets outside listener classes rerun loadGroups through the activity reference they hold.
     */
    public static void reloadGroups(MoveGroupsActivity activity) {
        activity.loadGroups();
    }

    /**
     * Runs from onCreate and again from the empty-state reload button, building a new fetcher and
     * listener on each run. The fetcher serves only to hold the context, progress view and tag
     * that are passed on to VolleyResponse.
     */
    public final void loadGroups() {

        // The loading state stays on until onGroupsLoaded switches to content. A request that
        // never calls back leaves it showing.
        progressView.showLoading();
        GroupsFetcher groupsFetcher = new GroupsFetcher(activityContext, progressView, tag);
        GroupsFetcher.GroupsListener listener = new GroupsFetcher.GroupsListener() {
            @Override
            public void onGroupsLoaded(ArrayList<Contact> fetchedGroups) {
                progressView.showContent();
                // A result with zero groups is shown as the empty state instead of being stored,
                // so groups is never set to an empty fetch result.
                if (fetchedGroups.size() > 0) {
                    groups = fetchedGroups;
                } else {
                    // No groups yet: show the empty state with a reload action
                    progressView.showError(getResources().getString(R.string.empty_title_group),
                            getResources().getString(R.string.empty_dec_group),
                            getResources().getString(R.string.reload),
                            activityContext.getResources().getDrawable(R.drawable.alert_icon),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Pending requests under this screen's tag are cancelled
                                    // before the new load starts, so the reload does not stack a
                                    // second request on an earlier one.
                                    AppController.getInstance().cancelPendingRequests(tag);
                                    loadGroups();
                                }
                            });
                }
            }

            @Override
            public void onGroupsFailed(String error) {
                // A failure hides the loading state and shows the error text in a dialog. Groups
                // keeps whatever it already held.
                progressView.showContent();
                Utils.showDialog(activityContext, error);
            }
        };
        try {
            // Posts an empty parameter map to "numbers/get_mygroups" using the fetcher's context,
            // progress view and tag. GroupsFetchListener delivers the result to the listener
            // above.
            new VolleyResponse(groupsFetcher.context, groupsFetcher.progress)
                    .postRequest(new HashMap<>(), "numbers/get_mygroups", groupsFetcher.requestTag,
                            new GroupsFetchListener(groupsFetcher, listener));
        } catch (Exception e) {
            // A failure while building or posting the request is only logged, and neither listener
            // method is called.
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before loadGroups runs at the end, since it uses
        // progressView at once.
        setContentView(R.layout.activity_move_groups);
        activityContext = this;
        addButton = (MyButton) findViewById(R.id.buttonAdd);
        groupTextView = (TextView) findViewById(R.id.textViewGroup);
        numberInput = (MyEditText) findViewById(R.id.editTextNumber);
        groupLayout = (LinearLayout) findViewById(R.id.linearLayoutGroup);
        progressView = (ProgressActivity) findViewById(R.id.progressActivity);
        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        titleView.setText(activityContext.getResources().getString(R.string.MoveGroups));
        backLayout.setOnClickListener(new CloseClickListener(this));
        // The custom button takes its handler through a public field instead of
        // setOnClickListener.
        addButton.clickListener = new MoveButtonListener(this);
        groupLayout.setOnClickListener(new ShowGroupsClickListener(this));
        loadGroups();
    }


}
