/*
 * Shows one sub-user's shared groups in a pull-to-refresh list and lets the user open a dialog and
 * picker sheets to change them. onCreate reads the SubUser from the intent, wires the refresh, add
 * and back listeners, builds a SharedUsersState and asks for the first page. loadSharedGroups
 * posts the page, the sub-user id and the optional access and group_id filters to the server. The
 * reply arrives at SharedUsersCallback.onLoaded, which stores the group and user choices and then
 * fills the list or shows an empty or error state. The static helpers let code holding only this
 * activity reload the list or open the dialog and sheets with the activity's lists.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups;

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
import app.sharedgroups.AddSharedGroupClickListener;
import app.sharedgroups.CloseClickListener;
import app.sharedgroups.PermissionsLoadListener;
import app.sharedgroups.ReloadClickListener;
import app.sharedgroups.SharedGroupsDialogListener;
import app.sharedgroups.SharedGroupsListListener;
import app.sharedgroups.SharedGroupsRefreshListener;
import app.sharedgroups.SharedGroupsSelectListener;
import app.sharedusers.dialog.AddSharedGroupDialog;
import app.sharedusers.model.SharedUser;
import app.sharedusers.net.SharedUsersResponse;
import app.sharedusers.net.SharedUsersState;
import app.sharedgroups.ui.SharedGroupsAdapter;
import app.subusers.model.SubUser;
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SharedGroupsActivity extends BaseActivity {

    public String tag = "SharedGroupsActivity";

    public LinearLayout backLayout;
    public Context context;
    public ProgressActivity progressView,recyclerProgressView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public LinearLayout addLayout;
    public SubUser subUser;
    public TextView titleView;
    public ToastHelper helper;
    public SharedGroupsAdapter adapter;
    /**
     * These are the choices offered by the dialog and the picker sheets. onLoaded replaces
     * groupItems and userItems only when a reply carries a non-empty list.
     */
    public ArrayList<Contact> groupItems = new ArrayList<>();
    /**
     * These are passed to the picker sheets along with the items. Each sheet gets whatever list
     * these fields hold at the moment it opens.
     */
    public ArrayList<Contact> groupSelections = new ArrayList<>();
    public ArrayList<Contact> userSelections = new ArrayList<>();
    public ArrayList<Contact> userItems = new ArrayList<>();
    public ArrayList<SharedUser> sharedGroupList = new ArrayList<>();
    public SharedUsersState loader;
    /**
     * When true, a refresh shows loadingProgress instead of progress. An empty reply then shows a
     * not-found message inside the list area instead of the full-screen error with its reload
     * button.
     */
    public boolean hasNoUsers = false;
    /**
     * These are optional filters. A non-empty value is sent as group_id or access, and the empty
     * default leaves that parameter out of the request.
     */
    public String groupId = "";
    public String access = "";

    public ArrayList<Endpoint> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_groups);

        context = SharedGroupsActivity.this;

        helper = new ToastHelper(SharedGroupsActivity.this);

        // This is the same list object as GlobalData.hiddenFeatures, not a copy, so changes through
        // either name are seen by both.
        permissions = GlobalData.hiddenFeatures;

        // The starting intent must carry a SubUser under subUsersObject. The title below and every
        // request read its fields, so a missing extra leaves this null and fails at the first
        // read.
        subUser = (SubUser) getIntent().getSerializableExtra("subUsersObject");
        backLayout = findViewById(R.id.linearLayoutBack);
        titleView = findViewById(R.id.textViewTitle);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // The title is the Shared_Groups string, a single space, then the sub-user's name.
        titleView.setText(context.getResources().getString(R.string.Shared_Groups) + " " + subUser.name);
        addLayout = findViewById(R.id.linearLayoutAdd);
        // The add control is shown by default. INVISIBLE below keeps its space in the header,
        // unlike GONE.
        addLayout.setVisibility(View.VISIBLE);
        // A listed endpoint hides the matching action
        if (permissions.contains(Endpoint.subusersNewShare)) {
            addLayout.setVisibility(View.INVISIBLE);
        }

        recyclerView = findViewById(R.id.recyclerView);
        progressView = findViewById(R.id.progressActivity);
        recyclerProgressView = findViewById(R.id.progressActivityRecyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SharedGroupsRefreshListener(this));
        addLayout.setOnClickListener(new AddSharedGroupClickListener(this));
        backLayout.setOnClickListener(new CloseClickListener(this));

        // The loader holds the page, the record list, the progress views and the tag used by the
        // request and by SharedUsersResponse. It must exist before the first load.
        loader = new SharedUsersState(context, progressView, recyclerProgressView, tag);
        loadSharedGroups(
            true
        );
    }

    /**
     * With refresh true, it starts over at page 1 with a fresh record list. With false, it asks
     * for whatever page the loader holds now and leaves the records as they are.
     */
    public final void loadSharedGroups(
        Boolean refresh
    ) {
        boolean isRefresh = refresh;
        String sharedUid = subUser.id;
        SharedUsersState.SharedUsersListener listener = new SharedUsersCallback();
        try {
            // Marks the shared loader as busy before the request is built.
            loader.loading = true;
            if (isRefresh) {
                loader.page = 1;
                (hasNoUsers ? loader.loadingProgress : loader.progress).showLoading();
                // The list always starts with a placeholder row
                loader.records = new ArrayList<>();
                loader.records.add(new SharedUser("-1", "", "", "", "", "", "", "", "", ""));
            }
            HashMap<String, String> params = new HashMap<>();
            // For example, a refresh with access and groupId both empty sends only page=1 and
            // shared_uid. A non-empty access adds an access entry.
            params.put("page", String.valueOf(loader.page));
            params.put("shared_uid", sharedUid);
            if (!access.equals("")) {
                params.put("access", access);
            }
            if (!groupId.equals("")) {
                params.put("group_id", groupId);
            }
            // The response handler is given both the loader state and the callback, and the reply
            // reaches this activity through onLoaded.
            new VolleyResponse(loader.context, loader.progress).postRequest(params, "subusers/shared_groups", loader.tag, new SharedUsersResponse(loader, listener));
        } catch (Exception e) {
            // Any exception while building the request is only logged. The loading view shown
            // above is not reset here.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each loaded page; SharedUsersResponse reaches the activity through it.
     */
    public class SharedUsersCallback implements SharedUsersState.SharedUsersListener {
        public final SharedGroupsActivity activity = SharedGroupsActivity.this;

        public void onLoaded(
            final ArrayList<SharedUser> sharedUsers,
            final ArrayList<Contact> groups, final ArrayList<Contact> users,
            final int listSize
        ) {
            // An empty groups or users list keeps the previous choices, so the dialog and sheets
            // still have items after a reply that carried none.
            if (groups.size() != 0) {
                groupItems = groups;
            }
            if (users.size() != 0) {
                userItems = users;
            }

            sharedGroupList = new ArrayList<>();
            // sharedGroupList becomes the very list passed in, not a copy.
            sharedGroupList = sharedUsers;

            // Only the placeholder row came back: nothing to show
            if (sharedUsers.size() == 1) {
                // The placeholder-only list is dropped. Both progress views go back to content
                // before the empty or error state is shown.
                sharedGroupList = new ArrayList<>();

                progressView.showContent();
                recyclerProgressView.showContent();

                if (hasNoUsers) {
                    recyclerProgressView.showEmpty(context.getResources().getString(R.string.Shared_Users_not_found), "");
                } else {
                    progressView.showError(getResources().getString(R.string.empty_title_shared_group), getResources().getString(R.string.empty_dec_shared_group), getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon),
                        new ReloadClickListener(SharedGroupsActivity.this)
                    );
                }
            } else {
                // Any size other than 1, including 0, reaches this branch. The adapter is built
                // once; later replies swap its items for the new list and redraw every row.
                if (adapter != null) {
                    adapter.items = sharedGroupList;
                    adapter.notifyDataSetChanged();
                } else {
                    ArrayList<SharedUser> data = sharedGroupList;
                    // The layout manager is set only here, together with the first adapter.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(layoutManager);

                    adapter = new SharedGroupsAdapter(
                        context, data, R.layout.activity_shared_groups_row,
                        new SharedGroupsDialogListener(SharedGroupsActivity.this)
                    );
                    recyclerView.setAdapter(adapter);
                }
                progressView.showContent();
                recyclerProgressView.showContent();
            }
        }
    }

    /**
     * This static wrapper lets code holding only an activity reference request a page.
     */
    public static void loadSharedGroups(SharedGroupsActivity activity, Boolean refresh) {
        activity.loadSharedGroups(refresh);
    }

    /**
     * The dialog gets the item and the groupItems and userItems lists as they stand now. A later
     * onLoaded that reassigns those fields does not change the lists already handed over.
     */
    public static void showSharedGroupDialog(SharedGroupsActivity activity, SharedUser item) {
        AddSharedGroupDialog sharedGroupDialog = new AddSharedGroupDialog(
            activity.context, activity.subUser.id, item, activity.groupItems, activity.userItems,
            new SharedGroupsSelectListener(activity)
        );
        sharedGroupDialog.show();
    }

    /**
     * Group choices use the header-aware configure call with groupSelections.
     * PermissionsLoadListener gets the activity and the row's holder.
     */
    public static void showGroupPermissionSheet(SharedGroupsActivity activity, final SharedGroupsAdapter.HeaderHolder holder) {
        ContactPickerSheet fragment = ContactPickerSheet.newInstance();
        Context context = activity.context;
        fragment.configureWithHeaders(
            context,
            context.getResources().getString(R.string.select_permission),
            activity.groupItems, activity.groupSelections,
            false, false, false,
            new PermissionsLoadListener(activity, holder)
        );
        fragment.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * User choices use the plain configure call with userItems and userSelections, and the result
     * goes to SharedGroupsListListener with the row's holder.
     */
    public static void showUserPermissionSheet(SharedGroupsActivity activity, final SharedGroupsAdapter.HeaderHolder holder) {
        ContactPickerSheet fragment = ContactPickerSheet.newInstance();
        Context context = activity.context;
        fragment.configure(
            context,
            context.getResources().getString(R.string.select_permission),
            activity.userItems, activity.userSelections,
            true, false,
            new SharedGroupsListListener(activity, holder)
        );
        fragment.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }
}
