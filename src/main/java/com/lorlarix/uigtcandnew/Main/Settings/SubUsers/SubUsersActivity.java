/*
 * Lists the account's sub-users page by page, optionally narrowed by creation date and user.
 * onCreate wires the header buttons and swipe-to-refresh and hides the add button when addSubuser
 * is among the hidden features. It then builds a SubUsersPagingState holding the page, rows and
 * progress views, and loads page 1. loadSubUsers posts the page and filters to subusers/index, and
 * a SubUsersPagingResponse returns the rows through SubUsersActivityCallback, which fills or
 * creates the adapter or shows an empty or error state. The static helpers give the listener
 * classes a way to reload and to open the options sheet and the add and edit dialogs.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers;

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
import app.login.Endpoint;
import app.subusers.AddSubUsersListener;
import app.subusers.EditSubUsersListener;
import app.subusers.FinishClickListener;
import app.subusers.SubUsersActionListener;
import app.subusers.SubUsersHolderListener;
import app.subusers.SubUsersOptionsCallback;
import app.subusers.SubUsersRefreshListener;
import app.subusers.dialogs.AddSubUsersDialog;
import app.subusers.dialogs.EditSubUsersDialog;
import app.subusers.dialogs.SubUsersOptionsBottomSheet;
import app.subusers.model.SubUser;
import app.subusers.requests.SubUsersPagingState;
import app.subusers.requests.SubUsersPagingResponse;
import app.ui.toast.ToastHelper;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import subusers.list.SubUsersAdapter;

public class SubUsersActivity extends BaseActivity {

    public TextView titleView;
    public LinearLayout backLayout;
    public LinearLayout addLayout;
    public RecyclerView recyclerView;
    public ProgressActivity progressActivity;
    public ProgressActivity progressActivityRecyclerView;
    public String tag = "SubUsersActivity";
    public SubUsersPagingState loader;
    public SubUsersAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<SubUser> users = new ArrayList<>();
    public Context context;
    public ToastHelper helper;
    /**
     * Selects the list-only loading and "not found" views over the full-screen ones; it is read
     * again when each response arrives.
     */
    public boolean filtered = false;
    /**
     * Empty means the filter is not sent; other values go out as cdate and user.
     */
    public String dateFilter = "", userFilter = "";
    public ArrayList<Endpoint> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_users);
        // setting up the views
        context = this;
        permissions = GlobalData.hiddenFeatures;
        helper = new ToastHelper(this);
        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        addLayout = (LinearLayout) findViewById(R.id.linearLayoutAdd);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        progressActivityRecyclerView = (ProgressActivity) findViewById(R.id.progressActivityRecyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        addLayout.setVisibility(View.VISIBLE);
        if (permissions.contains(Endpoint.addSubuser)) {
            addLayout.setVisibility(View.INVISIBLE);
        }

        titleView = (TextView) findViewById(R.id.textViewTitle);
        ViewUtil.setText(context , R.string.List_of_Sub_Users, titleView);
        backLayout.setOnClickListener(new FinishClickListener(this));
        addLayout.setOnClickListener(new SubUsersActionListener(this));
        swipeRefresh.setOnRefreshListener(new SubUsersRefreshListener(this));
        // Init the loader
        loader = new SubUsersPagingState(context, progressActivity, progressActivityRecyclerView, tag);
        // show data
        loadSubUsers(true);
    }

    /**
     * Sends one page request with the filters as read at call time; showLoading must not be null,
     * because it is unboxed before the try. True restarts at page 1 with a list seeded with one
     * header placeholder; false requests loader.page unchanged.
     */
    public final void loadSubUsers(Boolean showLoading) {
        boolean show = showLoading;
        String date = dateFilter;
        String user = userFilter;
        boolean isFiltered = filtered;
        // The callback works on the activity's fields when the response arrives, not on the values
        // captured above.
        SubUsersPagingState.PageListener callback = new SubUsersActivityCallback();
        try {
            loader.loading = true;
            // With show false, the current loader.page and loader.subUsers are kept.
            if (show) {
                // The page is reset before the loading view appears; filtered loads show loading
                // only in the list area.
                loader.page = 1;
                (isFiltered ? loader.pageProgressActivity : loader.progressActivity).showLoading();
                // restart paging; the first row is the list header placeholder
                loader.subUsers = new ArrayList<>();
                loader.subUsers.add(new SubUser("-1", "", "", "", ""));
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(loader.page));
            if (!date.equals("")) {
                params.put("cdate", date);
            }
            if (!user.equals("")) {
                params.put("user", user);
            }
            // The request is tagged with loader.tag, and SubUsersPagingResponse receives both the
            // paging state and the callback.
            new VolleyResponse(loader.context, loader.progressActivity).postRequest(params, "subusers/index", loader.tag, new SubUsersPagingResponse(loader, callback));
        } catch (Exception e) {
            // Failures while building or sending are only logged, and no callback follows.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each loaded page; SubUsersPagingResponse reaches the activity through it.
     */
    public class SubUsersActivityCallback implements SubUsersPagingState.PageListener {
        public final SubUsersActivity activity = SubUsersActivity.this;

        /**
         * Exactly one entry counts as no sub-users, matching the header placeholder that
         * loadSubUsers(true) starts with; the field is then reset to an empty list.
         */
        public void onPageLoaded(ArrayList<SubUser> items, int recordsCount) {
            users = new ArrayList<>();
            users = items;
            if (items.size() == 1) {
                SubUsersActivity.this.users = new ArrayList<>();
                progressActivity.showContent();
                progressActivityRecyclerView.showContent();
                // empty list case
                if (filtered) {
                    // With filters, the notice appears in the list area only and the adapter is
                    // not given the new list, so it keeps whatever rows it held.
                    progressActivityRecyclerView.showEmpty(context.getResources().getString(R.string.Sub_user_not_found), "");
                } else {
                    // Without filters the whole screen shows an error whose button cancels this
                    // tag's pending requests before reloading page 1.
                    progressActivity.showError(getResources().getString(R.string.empty_title_sub_user), getResources().getString(R.string.empty_dec_sub_user), getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppController.getInstance().cancelPendingRequests(tag);
                            loadSubUsers(true);
                        }
                    });
                }
            } else {
                // The first non-empty result creates the adapter with a vertical
                // LinearLayoutManager; later results swap its items and refresh.
                if (adapter != null) {
                    adapter.items = users;
                    adapter.notifyDataSetChanged();
                } else {
                    ArrayList<SubUser> list = users;
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    adapter = new SubUsersAdapter(context, list, R.layout.activity_sub_users_row, new SubUsersHolderListener(SubUsersActivity.this));
                    recyclerView.setAdapter(adapter);
                }
                progressActivity.showContent();
                progressActivityRecyclerView.showContent();
            }
        }
    }

    /**
     * Static entry point for listener classes; force is passed on as showLoading, so true restarts
     * at page 1.
     */
    public static void reloadSubUsers(SubUsersActivity activity, Boolean force) {
        activity.loadSubUsers(force);
    }

    /**
     * Opens the options sheet for one sub-user, with a SubUsersOptionsCallback holding both the
     * activity and the sheet itself.
     */
    public static void showEditSheet(SubUsersActivity activity, SubUser user, int pos) {
        SubUsersOptionsBottomSheet dialog = SubUsersOptionsBottomSheet.newInstance();
        SubUsersOptionsCallback callback = new SubUsersOptionsCallback(activity, dialog);
        dialog.subUser = user;
        dialog.optionsCallback = callback;
        dialog.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Builds an EditSubUsersDialog for the user, with an EditSubUsersListener bound to the
     * activity, and shows it at once.
     */
    public static void showDeleteDialog(SubUsersActivity activity, SubUser user) {
        new EditSubUsersDialog(activity.context, user, new EditSubUsersListener(activity)).show();
    }

    /**
     * Shows an AddSubUsersDialog whose AddSubUsersListener holds the activity.
     */
    public static void showAddSubUserDialog(SubUsersActivity activity) {
        new AddSubUsersDialog(activity.context, new AddSubUsersListener(activity)).show();

    }
}
