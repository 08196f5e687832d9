/*
 * Lists contact groups in a RecyclerView with pull-to-refresh, search state, and add, edit and
 * delete actions. loadGroups posts the page, created date and search name to "numbers/groups"
 * through VolleyResponse. GroupListResponse then hands the result to ManageGroupsCallback, which
 * shows the list, an in-list "not found" message or a full-screen error. GroupListState is the
 * loader shared by the request and the response: it holds the page, the list being built, the
 * context, the tag and both progress views. The static refreshOnResume flag makes onResume run one
 * reset load when it is set.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups;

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
import app.common.dialog.CustomAlertDialog;
import app.ui.toast.ToastHelper;
import app.login.Endpoint;
import app.managegroups.ui.ManageGroupsActionsListener;
import app.managegroups.ui.ManageGroupsCloseListener;
import app.managegroups.ui.ManageGroupsDeleteClickListener;
import app.managegroups.ui.ManageGroupsDialogListener;
import app.managegroups.ui.ManageGroupsDismissListener;
import app.managegroups.ui.ManageGroupsAddClickListener;
import app.managegroups.ui.ManageGroupsRefreshListener;
import app.managegroups.ui.ManageGroupsSaveListener;
import app.managegroups.ui.ManageGroupsAdapter;
import app.group.dialog.AddGroupDialog;
import app.group.model.Group;
import app.group.request.GroupListResponse;
import app.group.request.GroupListState;
import app.group.options.GroupOptionsDialog;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageGroupsActivity extends BaseActivity {

    public Context context;

    public GroupListState groupsLoader;

    public ManageGroupsAdapter groupsAdapter;

    /**
     * Every groups request carries this tag through the loader, so the reload button can cancel
     * pending requests by it.
     */
    public String requestTag = "ValreTorActivity";

    public boolean busy;

    public LinearLayout backButton, addButton;
    public TextView titleView;
    public RecyclerView groupList;

    public ProgressActivity emptyView;
    public ProgressActivity recyclerEmptyView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Static, so it can be set without a reference to the activity. onCreate clears it, and
     * onResume clears it again before reloading, so each setting gives one reload.
     */
    public static boolean refreshOnResume = false;

    public ToastHelper dialogHelper;

    public ArrayList<Endpoint> permissions;

    /**
     * getStringExtra returns null when the "forResultGroup" extra is absent, so this field can be
     * null despite its initializer.
     */
    public String resultGroupName="";

    /**
     * Sent as "cdate" on every request. It is empty by default.
     */
    public String createdDate = "";

    public ArrayList<Group> groups = new ArrayList<>();

    /**
     * Sent as "sname" on every request. It is empty by default.
     */
    public String searchName = "";

    /**
     * On a reset load, this chooses which progress view shows loading. On an empty result, it
     * chooses between the in-list "not found" message and the full-screen error.
     */
    public boolean searchActive = false;

    public boolean fromValreTor=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_groups);

        refreshOnResume = false;


        context = this;
        dialogHelper = new ToastHelper(this);

        resultGroupName=getIntent().getStringExtra("forResultGroup");
        // This assigns the same list object, not a copy, so later changes to
        // GlobalData.hiddenFeatures show through.
        permissions = GlobalData.hiddenFeatures;
        // initView
        backButton = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.ManageGroups));
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        LinearLayout linearLayoutGroupName = findViewById(R.id.linearLayoutGroupName);

        addButton = findViewById(R.id.linearLayoutAdd);
        // Visible by default and hidden when hiddenFeatures holds Endpoint.addGroup. INVISIBLE keeps
        // the button's layout space.
        addButton.setVisibility(View.VISIBLE);
        // INVISIBLE, rather than GONE, keeps the add button's space in the layout.
        if (GlobalData.hiddenFeatures.contains(Endpoint.addGroup)) {
            addButton.setVisibility(View.INVISIBLE);
        }

        groupList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.progressActivity);
        recyclerEmptyView = findViewById(R.id.progressActivityRecyclerView);

        swipeRefresh.setOnRefreshListener(new ManageGroupsRefreshListener(this));
        addButton.setOnClickListener(new ManageGroupsAddClickListener(this));
        backButton.setOnClickListener(new ManageGroupsCloseListener(this));


       fromValreTor=getIntent().getBooleanExtra("fromValreTor",false);

        // The loader must exist before loadGroups runs, because every field the request uses is
        // read from it.
        groupsLoader = new GroupListState(context, emptyView, recyclerEmptyView, requestTag);

        loadGroups(true);
    }

    /**
     * Copies the loader and filter fields into locals, marks the loader as loading and posts one
     * page request. Without reset, the request uses the loader's current page and keeps its list.
     * A null reset throws while unboxing, outside the try. Exceptions inside the try are only
     * logged.
     */
    public final void loadGroups(final Boolean reset) {
        GroupListState loader = groupsLoader;
        boolean resetPage = reset;
        String date = createdDate;
        String name = searchName;
        boolean searching = searchActive;
        GroupListState.GroupListCallback callback = new ManageGroupsCallback();
        try {
            loader.loading = true;
            if (resetPage) {
                // start again from the first page, with the header placeholder row
                loader.page = 1;
                (searching ? loader.loadingProgress : loader.progress).showLoading();
                (loader.groups = new ArrayList<>()).add(new Group("-1", "", "", "", "", ""));
            }
            // A reset load with no filters sends page "1", cdate "" and sname "".
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(loader.page));
            params.put("cdate", date);
            params.put("sname", name);
            // The main progress view goes to VolleyResponse even while searching. The callback
            // reaches the activity through GroupListResponse.
            new VolleyResponse(loader.context, loader.progress).postRequest(params, "numbers/groups", loader.tag, new GroupListResponse(loader, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives the loaded groups page. GroupListResponse also reads outer's progress view when the
     * request fails.
     */
    public class ManageGroupsCallback implements GroupListState.GroupListCallback {
        public final ManageGroupsActivity outer = ManageGroupsActivity.this;

        /**
         * A list of exactly one item counts as no groups, matching the single "-1" placeholder row
         * that a reset load starts with. Any larger list is shown as it is. totalRows is not read
         * here.
         */
        public void onGroupsLoaded(ArrayList<Group> groups, int totalRows) {

            ManageGroupsActivity.this.groups = new ArrayList<>();

            ManageGroupsActivity.this.groups = groups;

            if (groups.size() == 1) {

                // In the empty case, the activity's own list is cleared, while the adapter
                // receives a fresh list holding only the placeholder.
                ManageGroupsActivity.this.groups = new ArrayList<>();
                emptyView.showContent();
                recyclerEmptyView.showContent();

                // While searching, the list stays in place with just the placeholder row, and "not
                // found" appears in the recycler's progress view. Otherwise, the full-screen view
                // shows an error with a reload button.
                if (searchActive) {
                    ArrayList<Group> placeholder=new ArrayList<>();
                    placeholder.add(new Group("-1","","","","",""));
                    if (groupsAdapter != null) {
                        groupsAdapter.groups = placeholder;
                        groupsAdapter.notifyDataSetChanged();

                    } else {
                        initAdapter(ManageGroupsActivity.this, placeholder);
                    }

                    recyclerEmptyView.showEmpty(context.getResources().getString(R.string.Group_not_found), "");
                } else {

                    emptyView.showError(getResources().getString(R.string.empty_title_group),
                            getResources().getString(R.string.empty_dec_group),
                            getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Requests still pending under requestTag are cancelled before
                                    // page one is loaded again.
                                    AppController.getInstance().cancelPendingRequests(requestTag);
                                    loadGroups(true);
                                }
                            });
                }
            } else {

                // The first non-empty result builds the adapter. Later results swap its list in
                // and notify it, so the same adapter and layout manager are reused.
                if (groupsAdapter != null) {
                    groupsAdapter.groups = ManageGroupsActivity.this.groups;
                    groupsAdapter.notifyDataSetChanged();
                } else {
                    initAdapter(ManageGroupsActivity.this, ManageGroupsActivity.this.groups);
                }

                emptyView.showContent();
                recyclerEmptyView.showContent();

            }


        }
    }

    /**
     * Sets a vertical LinearLayoutManager and a new adapter wired to ManageGroupsActionsListener.
     * It is called only while groupsAdapter is still null.
     */
    public static void initAdapter(ManageGroupsActivity activity, ArrayList<Group> groups) {

        activity.groupList.setLayoutManager(new LinearLayoutManager(activity.context));
        activity.groupsAdapter = new ManageGroupsAdapter(activity.context, groups,R.layout.activity_manage_groups_row, new ManageGroupsActionsListener(activity));
        activity.groupList.setAdapter(activity.groupsAdapter);

    }

    /**
     * The group and the listener are placed on the dialog fragment after newInstance and before
     * show. The listener also receives the dialog itself. pos is not used.
     */
    public static void showBottomSheet(ManageGroupsActivity activity, Group selectedGroup, int pos) {

        GroupOptionsDialog groupOptionsDialog = GroupOptionsDialog.newInstance();

        ManageGroupsDialogListener listener = new ManageGroupsDialogListener(activity, groupOptionsDialog);
        groupOptionsDialog.groupObject = selectedGroup;
        groupOptionsDialog.listener = listener;
        groupOptionsDialog.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }


    /**
     * Opens AddGroupDialog on the given group. The save listener receives the activity.
     */
    public static void showEditDialog(ManageGroupsActivity activity, Group group, int pos) {

        new AddGroupDialog(activity.context, group,false,"", new ManageGroupsSaveListener(activity)).show();

    }

    /**
     * The group's name is formatted into the confirmation message. OK goes to the delete listener
     * with the group, and cancel goes to the dismiss listener. Both also receive the dialog.
     */
    public static void confirmDeleteGroup(ManageGroupsActivity activity, Group group) {

        CustomAlertDialog confirmDialog = new CustomAlertDialog(activity.context, "", "");
        confirmDialog.message = activity.context.getResources().getString(R.string.Do_you_want_to_delete_this_group, group.name);

        confirmDialog.okListener = new ManageGroupsDeleteClickListener(activity, group, confirmDialog);
        confirmDialog.cancelListener = new ManageGroupsDismissListener(activity, confirmDialog);
        confirmDialog.show();

    }

    /**
     * A static route to loadGroups for callers that hold only the activity.
     */
    public static void loadGroupsFor(ManageGroupsActivity activity, Boolean reset) {

        activity.loadGroups(reset);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so a second resume does not reload again unless the
        // flag is set anew.
        if (refreshOnResume) {
            refreshOnResume = false;
            loadGroups(true);
        }
    }
}
