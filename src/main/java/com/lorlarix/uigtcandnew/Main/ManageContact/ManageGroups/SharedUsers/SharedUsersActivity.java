/*
 * Shows the users a group is shared with, loaded page by page from numbers/group_shares into a
 * RecyclerView. onCreate reads the Group from the intent and wires the refresh, add and back
 * controls to listener objects. It then builds a SharedUsersRequest that holds paging state and
 * progress views, and calls loadUsers(true). loadUsers posts the page, the non-empty filters and
 * the group id, and SharedUsersResponse passes the result to SharedUsersCallbackImpl. That
 * callback stores permissions, updates or creates the adapter and switches the progress views
 * between content, empty and error. The static helpers take the activity explicitly and open the
 * permission picker and share dialog with the loaded permissions.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.BaseActivity;
import app.common.GlobalData;
import app.ui.toast.ToastHelper;
import app.login.Endpoint;
import app.group.model.Group;
import sharedusers.CloseActivityClickListener;
import sharedusers.DeleteSharingDialogCallbackImpl;
import sharedusers.PermissionsLoadedCallback;
import sharedusers.ReloadSharedUsersClickListener;
import sharedusers.SharedUsersActivityHolder;
import sharedusers.SharedUsersRefreshListener;
import sharedusers.ShowSharingDialogClickListener;
import app.sharedusers.ui.SharedUsersAdapter;
import share.user.dialog.ShareUserDialog;
import app.sharedusers.model.SharedUser;
import sharedusers.requests.SharedUsersRequest;
import sharedusers.requests.SharedUsersResponse;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SharedUsersActivity extends BaseActivity {

    //when set, the list is reloaded on the next resume
    public static boolean reloadOnResume = false;
    public Context context;

    public Group manageGroup;

    public ToastHelper helper;

    public LinearLayout backLayout, addLayout;
    public TextView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public SharedUsersAdapter adapter;
    public ProgressActivity progressView, recyclerProgressView;

    /**
     * Handed to SharedUsersRequest when it is built in onCreate.
     */
    public String logTag = "ValreTorActivity";

    public SharedUsersRequest sharedUsersLoader;

    /**
     * Holds the rows of the last response, or an empty list when that response counts as empty;
     * the adapter then gets a separate one-row placeholder list instead.
     */
    public ArrayList<SharedUser> users = new ArrayList<SharedUser>();

    /**
     * Replaced only by a response whose status list is non-empty, so an empty status list keeps
     * the earlier permissions; read by the picker sheet and the share dialog.
     */
    public ArrayList<Contact> permissions = new ArrayList<Contact>();
    /**
     * Passed to the picker sheet together with permissions as its current selection.
     */
    public ArrayList<Contact> selectedPermissions = new ArrayList<Contact>();

    //Search filters
    public boolean searchActive = false;
    /**
     * An empty string means no filter; loadUsers compares these with equals, so they must not be
     * null.
     */
    public String userFilter = "";
    public String accessFilter = "";

    /**
     * Replaced in onCreate by GlobalData.hiddenFeatures; an endpoint in this list hides its
     * matching control.
     */
    public ArrayList<Endpoint> userPermissions = new ArrayList<Endpoint>();

    public SharedUsersActivity() {
    }

    /**
     * Opens a bottom sheet listing the loaded permissions with selectedPermissions preselected;
     * PermissionsLoadedCallback receives the activity and the header row that opened it.
     */
    public static void showPermissionsSheet(SharedUsersActivity activity, SharedUsersAdapter.SharedUsersHeaderHolder holder) {
        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
        Context context = activity.context;
        sheet.configureWithHeaders(context, context.getResources().getString(R.string.select_permission), activity.permissions,
                activity.selectedPermissions, false, false, false,
                new PermissionsLoadedCallback(activity, holder));
        sheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shared_users);
        context = this;

        helper = new ToastHelper(this);
        reloadOnResume = false;
        userPermissions = GlobalData.hiddenFeatures;

        // manageGroup must be present: the title below and loadUsers dereference it without a null
        // check.
        manageGroup = (Group) getIntent().getSerializableExtra("manageGroupsObject");

        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);

        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.SharedUsers) + " - " + manageGroup.name);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        addLayout = (LinearLayout) findViewById(R.id.linearLayoutAdd);
        addLayout.setVisibility(View.VISIBLE);

        // The add control is hidden when groupNewShare is listed in hiddenFeatures; INVISIBLE
        // keeps its space in the layout.
        if (userPermissions.contains(Endpoint.groupNewShare)) {
            addLayout.setVisibility(View.INVISIBLE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressView = (ProgressActivity) findViewById(R.id.progressActivity);
        recyclerProgressView = (ProgressActivity) findViewById(R.id.progressActivityRecyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SharedUsersRefreshListener(this));

        addLayout.setOnClickListener(new ShowSharingDialogClickListener(this));

        backLayout.setOnClickListener(new CloseActivityClickListener(this));

        // Must exist before loadUsers runs, since loadUsers reads its page, progress views, label
        // and context.
        sharedUsersLoader = new SharedUsersRequest(context, progressView, recyclerProgressView, logTag);
        loadUsers(true);
    }

    /**
     * Opens the dialog for one shared user with the group id and loaded permissions;
     * DeleteSharingDialogCallbackImpl receives the dialog's result.
     */
    public static void showShareDialog(SharedUsersActivity activity, SharedUser user) {
        new ShareUserDialog(activity.context, activity.manageGroup.id, user, activity.permissions,
                new DeleteSharingDialogCallbackImpl(activity)).show();
    }

    /**
     * Used only while adapter is null, that is on the first result; later results reuse the
     * adapter and swap its list.
     */
    public static void setupRecyclerView(SharedUsersActivity activity, ArrayList<SharedUser> userArray) {
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity.context));
        activity.adapter = new SharedUsersAdapter(activity.context, userArray, R.layout.activity_shared_users_row,
                new SharedUsersActivityHolder(activity)
        );
        activity.recyclerView.setAdapter(activity.adapter);
    }

    public final void loadUsers(Boolean reload) {
        SharedUsersRequest loader = sharedUsersLoader;
        // Unboxing happens before the try, so a null reload throws instead of being logged.
        boolean isReload = reload;
        String user = this.userFilter;
        String access = this.accessFilter;
        String groupId = manageGroup.id;
        boolean searching = searchActive;
        SharedUsersRequest.SharedUsersCallback callback = new SharedUsersCallbackImpl();

        //Volley request
        try {
            loader.loading = true;
            if (isReload) {
                // A reload restarts at page 1 and shows loading in the list's own view while
                // searching, or the whole-screen view otherwise. It also resets loader.sharedUsers
                // to a list holding one placeholder row with id -1.
                loader.page = 1;
                (searching ? loader.emptyProgressActivity : loader.progressActivity).showLoading();
                (loader.sharedUsers = new ArrayList<SharedUser>()).add(new SharedUser("-1", "", "", "", "", "", "", "", "", ""));
            }
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("page", String.valueOf(loader.page));
            if (!user.equals("")) {
                map.put("user", user);
            }
            if (!access.equals("")) {
                map.put("access", access);
            }
            if (!groupId.equals("")) {
                map.put("group_id", groupId);
            }
            // The POST carries loader.label as its tag; SharedUsersResponse handles the reply and
            // calls back into SharedUsersCallbackImpl.
            new VolleyResponse(loader.context, loader.progressActivity).postRequest(map, "numbers/group_shares", loader.label,
                    new SharedUsersResponse(loader, callback));
        } catch (Exception e) {
            // Errors while building or queuing the request are only logged, so loader.loading
            // stays true and any loading state shown above remains.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives a loaded page of shares. SharedUsersResponse also reads activity's progress views
     * when the request fails.
     */
    public class SharedUsersCallbackImpl implements SharedUsersRequest.SharedUsersCallback {
        /**
         * Exposes the outer activity to SharedUsersResponse.
         */
        public final SharedUsersActivity activity = SharedUsersActivity.this;

        /**
         * Example: a reply with three rows goes to the adapter as is. A reply with one row is
         * treated as empty, and the adapter gets a fresh placeholder list.
         */
        public void onLoaded(ArrayList<SharedUser> userArray, ArrayList<Contact> statuses, int page) {
            if (statuses.size() != 0) {
                permissions = statuses;
            }

            users = new ArrayList<SharedUser>();
            users = userArray;
            // Exactly one row counts as empty, matching the single placeholder that a reload
            // seeds into loader.sharedUsers.
            if (users.size() == 1) {
                users = new ArrayList<SharedUser>();
                // a single placeholder row is shown while the list is empty
                userArray = new ArrayList<SharedUser>();
                userArray.add(new SharedUser("-1", "", "", "", "", "", "", "", "", ""));
                if (adapter != null) {
                    adapter.sharedUsers = userArray;
                    adapter.notifyDataSetChanged();
                } else {
                    setupRecyclerView(SharedUsersActivity.this, userArray);
                }


                // Both views return to content first, then at most one is switched to an empty or
                // error state.
                progressView.showContent();
                recyclerProgressView.showContent();
                // While searching, the list area shows a not-found message. Otherwise the whole
                // screen shows an error state whose reload button is handled by
                // ReloadSharedUsersClickListener.
                if (searchActive) {
                    recyclerProgressView.showEmpty(context.getResources().getString(R.string.Shared_Users_not_found), "");
                } else {
                    progressView.showError(getResources().getString(R.string.empty_title_shared_users), getResources().getString(R.string.empty_dec_shared_users), getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon),
                            new ReloadSharedUsersClickListener(SharedUsersActivity.this)
                    );
                }
            } else {
                // Non-empty results replace the adapter's list in place once an adapter exists.
                if (adapter != null) {
                    adapter.sharedUsers = users;
                    adapter.notifyDataSetChanged();
                } else {
                    setupRecyclerView(SharedUsersActivity.this, users);
                }

                progressView.showContent();
                recyclerProgressView.showContent();
            }
        }
    }

    /**
     * Static entry point that forwards to loadUsers on the given activity.
     */
    public static void reloadUsers(SharedUsersActivity activity, Boolean reload) {
        activity.loadUsers(reload);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before reloading so one set triggers one reload; being static, the flag is
        // shared by every instance of this activity.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadUsers(true);
        }
    }
}
