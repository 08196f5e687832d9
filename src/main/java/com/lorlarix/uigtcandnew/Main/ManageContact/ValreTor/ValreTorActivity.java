/*
 * Lists contact numbers page by page from numbers/index, either for the Group passed in the intent
 * or, without one, for all numbers behind a placeholder first row. onCreate wires the refresh,
 * back and add controls and keeps add disabled until a reload response arrives. It then creates a
 * NumberListState for paging and progress views and calls loadNumbers(true).
 * NumberPageResponseHandler hands each page to ValreTorCallback, which stores groups and networks
 * on reload, then shows the list through a lazily created ValreTorAdapter or an empty or error
 * state. deleteNumber posts a removal to numbers/delete_number_from_group.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor;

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
import app.valretor.multiple.ValreTorActivityHolder;
import app.valretor.multiple.ValreTorAddClickListener;
import app.valretor.multiple.ValreTorBackClickListener;
import app.valretor.multiple.ValreTorContactCallback;
import app.valretor.multiple.ValreTorRefreshListener;
import app.valretor.adapter.ValreTorAdapter;
import app.valretor.multiple.model.ContactNumber;
import app.numbers.api.NumberListState;
import app.numbers.api.NumberPageResponseHandler;
import app.numbers.api.NumberResponseHandler;
import app.numbers.api.RequestContext;
import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ValreTorActivity extends BaseActivity {

    /**
     * Same key onCreate reads the Group under, though onCreate uses the literal directly.
     */
    public static String groupExtraKey = "manageGroupsObject";
    //when set, the list is reloaded on the next resume
    public static boolean reloadOnResume = false;
    public Context context;
    public LinearLayout backLayout, addLayout;
    public TextView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ValreTorAdapter adapter;
    public ProgressActivity progressView, recyclerProgressView;
    /**
     * Created together with the adapter on the first non-empty page.
     */
    public LinearLayoutManager layoutManager;

    public ArrayList<Contact> selectedGroups = new ArrayList<Contact>();
    public ArrayList<Contact> selectedNetworks = new ArrayList<Contact>();


    public String logTag = "ValreTorActivity";

    /**
     * Rows of the last page received, or an empty list after an empty result.
     */
    public ArrayList<ContactNumber> numbers = new ArrayList<ContactNumber>();

    public Group manageGroup;

    public ToastHelper helper;

    /**
     * Both lists are replaced only by reload responses; later pages leave them untouched.
     */
    public ArrayList<Contact> networks = new ArrayList<Contact>();
    public ArrayList<Contact> groups = new ArrayList<Contact>();

    //Pagging params
    public NumberListState numberLoader;

    //Search filters
    public boolean isFiltering = false;
    /**
     * An empty string means unset, and each is compared with equals, so none may be null.
     */
    public String groupIdFilter = "";
    public String networkFilter = "";
    public String nameFilter = "";
    public String numberFilter = "";

    public ArrayList<Endpoint> userPermissions = new ArrayList<Endpoint>();

    public ValreTorActivity() {
    }

    /**
     * Removes the number from the group. group_id is sent only when groupId is not empty. The
     * result goes to ValreTorContactCallback.
     */
    public static void deleteNumber(ValreTorActivity activity, ContactNumber number, String groupId) {
        // Loading is shown before the request is built, so it stays on screen if building throws
        // and the exception is only logged.
        activity.progressView.showLoading();
        RequestContext request = new RequestContext(activity.context, activity.progressView, activity.logTag);
        ValreTorContactCallback callback = new ValreTorContactCallback(activity);
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // number.id becomes the map value and groupId is compared with equals, so groupId must
            // not be null.
            map.put("number_id", number.id);
            if (!groupId.equals("")) {
                map.put("group_id", groupId);
            }
            new VolleyResponse(request.context, request.progressActivity)
                    .postRequest(map, "numbers/delete_number_from_group", request.token,
                            new NumberResponseHandler(request, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_number);
        // Being static, this flag is shared by every instance and is reset on each creation.
        reloadOnResume = false;
        userPermissions = GlobalData.hiddenFeatures;

        this.context = this;
        helper = new ToastHelper(this);

        // May be null; code below checks before use and then lists numbers without a group.
        manageGroup = (Group) getIntent().getSerializableExtra("manageGroupsObject");

        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.contact_number));

        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        addLayout = (LinearLayout) findViewById(R.id.linearLayoutAdd);
        addLayout.setVisibility(View.VISIBLE);
        // Enabled by ValreTorCallback only on a reload response, after groups and networks are
        // stored.
        addLayout.setEnabled(false);

        if (userPermissions.contains(Endpoint.addNumbers)) {
            addLayout.setVisibility(View.INVISIBLE);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressView = (ProgressActivity) findViewById(R.id.progressActivity);
        recyclerProgressView = (ProgressActivity) findViewById(R.id.progressActivityRecyclerView);


        // Replaces the generic title with the group's name when a group was passed.
        if (manageGroup != null) {
            titleView.setText(manageGroup.name);
        }

        swipeRefreshLayout.setOnRefreshListener(new ValreTorRefreshListener(this));

        backLayout.setOnClickListener(new ValreTorBackClickListener(this));
        addLayout.setOnClickListener(new ValreTorAddClickListener(this));

        //Pagging params
        numberLoader = new NumberListState(context, progressView, recyclerProgressView, logTag);
        // Requires numberLoader, created just above, since loadNumbers reads its page, progress
        // views and token.
        loadNumbers(true);

    }

    /**
     * Posts one page request. With reload true it restarts at page 1 and resets loader.numbers;
     * otherwise it sends loader.page as it stands.
     */
    public void loadNumbers(Boolean reload) {
        NumberListState loader = numberLoader;
        boolean isReload = reload;
        String name = nameFilter;
        String number = numberFilter;
        String groupId = groupIdFilter;
        String network = networkFilter;
        boolean filtering = isFiltering;
        Group group = manageGroup;

        // The callback keeps the reload flag so it knows whether to replace groups and networks.
        NumberListState.NumberPageCallback callback = new ValreTorCallback(reload);

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            loader.loading = true;
            if (isReload) {
                (filtering ? loader.listProgress : loader.progress).showLoading();
                loader.page = 1;
                // Without a group, the fresh list is seeded with one placeholder row with id -1;
                // with a group, it starts empty. The callback's base count mirrors this.
                ArrayList<ContactNumber> list = loader.numbers = new ArrayList<ContactNumber>();
                if (group == null) {
                    list.add(new ContactNumber("-1", "", "", "", "", ""));
                }
            }
            map.put("page", String.valueOf(loader.page));
            // groupIdFilter is put after this under the same key, and HashMap.put replaces values.
            // Example: group id 7 with filter 9 sends group_id 9.
            if (group != null) {
                map.put("group_id", group.id);
            }
            if (!name.equals("")) {
                map.put("name", name);
            }
            if (!number.equals("")) {
                map.put("number", number);
            }
            if (!groupId.equals("")) {
                map.put("group_id", groupId);
            }
            if (!network.equals("")) {
                map.put("network_id", network);
            }
            // The reply goes to NumberPageResponseHandler along with the group, which passes the
            // page to the callback.
            new VolleyResponse(loader.context, loader.progress).postRequest(map, "numbers/index", loader.token,
                    new NumberPageResponseHandler(loader, group, callback));
        } catch (Exception e) {
            // Errors are only logged; loader.loading stays true and any loading state remains.
            Log.d("Exception", e.toString());
        }

    }

    /**
     * Receives each page of numbers from NumberPageResponseHandler, which also reads activity.
     */
    public class ValreTorCallback implements NumberListState.NumberPageCallback {
        /**
         * Exposes the outer activity to NumberPageResponseHandler.
         */
        public final ValreTorActivity activity = ValreTorActivity.this;
        public final Boolean reload;

        public ValreTorCallback(Boolean reload) {
            this.reload = reload;
        }

        /**
         * Empty results are found by comparing the page size with the placeholder count for the
         * current mode.
         */
        public void onNumbersLoaded(ArrayList<ContactNumber> numbersArray,
                                    ArrayList<Contact> loadedGroups,
                                    ArrayList<Contact> loadedNetworks,
                                    int totalNumbers) {
            // Only a reload response replaces the group and network lists. Responses for later
            // pages leave them as they are.
            if (reload) {
                addLayout.setEnabled(true);
                groups = loadedGroups;
                networks = loadedNetworks;
            }
            numbers = numbersArray;

            // without a group the list starts with a placeholder row
            int base = (manageGroup != null) ? 0 : 1;
            // Example: with no group, a one-row reply is just the placeholder, so size 1 equals
            // base 1 and counts as empty. With a group, only zero rows do.
            if (numbers.size() == base) {
                // In the empty case the adapter is not given this list and keeps its previous rows
                // behind the empty or error view.
                numbers = new ArrayList<ContactNumber>();
                progressView.showContent();
                recyclerProgressView.showContent();
                // While filtering, only the list area shows not-found; otherwise the whole screen
                // shows an error with a reload button.
                if (isFiltering) {
                    recyclerProgressView.showEmpty(context.getResources().getString(R.string.Number_not_found), "");
                } else {
                    progressView.showError(getResources().getString(R.string.empty_title_number), getResources().getString(R.string.empty_dec_number), getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancels pending requests tagged with logTag, then reloads from page
                            // 1.
                            AppController.getInstance().cancelPendingRequests(logTag);
                            loadNumbers(true);
                        }
                    });
                }
            } else {
                // Once an adapter exists, each new page replaces its items in place.
                if (adapter != null) {
                    adapter.items = numbers;
                    adapter.notifyDataSetChanged();
                } else {
                    ArrayList<ContactNumber> pList = numbers;
                    layoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(layoutManager);
                    // Receives manageGroup, which may be null, alongside the row layout and a
                    // holder wrapping this activity.
                    adapter = new ValreTorAdapter(context, pList, manageGroup, R.layout.activity_manage_number_row,
                            new ValreTorActivityHolder(ValreTorActivity.this)
                    );
                    recyclerView.setAdapter(adapter);
                }

                progressView.showContent();
                recyclerProgressView.showContent();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before reloading, so one set flag causes exactly one reload on the next resume.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadNumbers(true);
        }
    }
}
