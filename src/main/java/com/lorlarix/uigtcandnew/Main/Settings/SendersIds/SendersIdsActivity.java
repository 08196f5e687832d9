/*
 * Shows the account's sender IDs in a paged list that can be narrowed by sender, status and
 * creation date. onCreate wires the header buttons and swipe-to-refresh to listener objects,
 * builds a SenderListLoader that holds the paging state and progress views, and requests page 1.
 * loadSenderIds posts the page and filters to cpanel/sender_ids, and the SenderListResponseHandler
 * hands the result back through a SendersLoadListener. That listener either fills or creates the
 * SendersAdapter, or shows an empty or error state. The static helpers open the date and status
 * pickers for the list header, and their callbacks receive the activity and the header holder.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SendersIds;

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
import app.contacts.picker.Contact;
import app.contacts.picker.ContactPickerSheet;
import app.login.Endpoint;
import app.senderids.adapter.SendersAdapter;
import app.settings.senders.BackClickListener;
import app.settings.senders.DatePickCallback;
import app.settings.senders.SendersActivityHolder;
import app.settings.senders.SendersRefreshListener;
import app.settings.senders.StatusInfoClickListener;
import app.settings.senders.StatusListCallback;
import app.settings.senders.model.SenderItem;
import app.settings.senders.request.SenderListLoader;
import app.settings.senders.request.SenderListResponseHandler;
import app.ui.datepicker.DatePickerSheet;
import app.ui.toast.ToastHelper;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SendersIdsActivity extends BaseActivity {

    public Context context;
    public LinearLayout backLayout;
    public LinearLayout addLayout;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ProgressActivity progressActivity;
    public ProgressActivity progressActivityRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Request tag handed to the loader and used by the reload button to cancel this screen's
     * pending requests.
     */
    public String tag = "SendersIdsActivity";
    public SenderListLoader loader;
    /**
     * The rows currently shown; each load replaces it, and a load that returns a single entry
     * clears it.
     */
    public ArrayList<SenderItem> items = new ArrayList<>();
    public SendersAdapter adapter;
    public ToastHelper helper;
    /**
     * Decides which progress view shows loading, and whether an empty result appears inside the
     * list or as a full-screen error; the callback reads it when the response arrives.
     */
    public boolean filtered = false;
    /**
     * An empty string leaves that filter out of the request; other values are sent as sender,
     * status and cdate.
     */
    public String sender_filter = "", status_filter = "", date_filter = "";
    public ArrayList<Contact> statusOptions = new ArrayList<Contact>();
    public ArrayList<Endpoint> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senders_ids);
        context = this;
        helper = new ToastHelper(this);
        permissions = GlobalData.hiddenFeatures;
        backLayout = (LinearLayout)findViewById(R.id.linearLayoutBack);
        addLayout = (LinearLayout)findViewById(R.id.linearLayoutAdd);
        addLayout.setVisibility(View.VISIBLE);
        // Endpoints in hiddenFeatures are hidden, so finding addSenderId here hides the add
        // button; INVISIBLE keeps its space in the layout.
        if (permissions.contains(Endpoint.addSenderId)) {
            addLayout.setVisibility(View.INVISIBLE);
        }
        titleView = (TextView)findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.Senders_Ids));

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        progressActivityRecyclerView = (ProgressActivity) findViewById(R.id.progressActivityRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new SendersRefreshListener(this));
        backLayout.setOnClickListener(new BackClickListener(this));
        addLayout.setOnClickListener(new StatusInfoClickListener(this));
        // Init the loader
        loader = new SenderListLoader(context, progressActivity, progressActivityRecyclerView, tag);
        loadSenderIds(true);
    }

    /**
     * Requests one page with the filters as they are at call time. showLoading must not be null,
     * because it is unboxed before the try. True restarts at page 1 with a fresh list seeded with
     * one header placeholder; false asks for loader.page as it stands.
     */
    public final void loadSenderIds(Boolean showLoading) {
        boolean show = showLoading;
        String senderFilter = sender_filter;
        String statusFilter = status_filter;
        String dateFilter = date_filter;
        boolean isFiltered = filtered;
        // A new callback is built on each call and runs when the response arrives, so it sees the
        // current filtered, adapter and progress views rather than the values captured above.
        SenderListLoader.SenderListCallback callback = new SendersLoadListener() {
            @Override
            public void onSendersLoaded(ArrayList<SenderItem> items, int recordsCount) {
                SendersIdsActivity.this.items = new ArrayList<>();
                SendersIdsActivity.this.items = items;
                // Exactly one entry counts as no senders, matching the single header placeholder
                // that loadSenderIds(true) puts first; the field is then reset to an empty list.
                if (items.size() == 1) {
                    SendersIdsActivity.this.items = new ArrayList<>();
                    progressActivity.showContent();
                    progressActivityRecyclerView.showContent();
                    // empty list case
                    if (filtered) {
                        // With filters applied, only the list area shows "not found", so the
                        // header row with its filter controls stays on screen, without the rows
                        // of the previous result.
                        if (adapter != null) {
                            adapter.senders = items;
                            adapter.notifyDataSetChanged();
                        }
                        progressActivityRecyclerView.showEmpty(context.getResources().getString(R.string.SendersIds_not_found), "");
                    } else {
                        // Without filters the whole screen shows an error. Its button cancels
                        // requests queued under this tag before reloading from page 1.
                        progressActivity.showError(getResources().getString(R.string.empty_title_sender_id), getResources().getString(R.string.empty_dec_sender_id), getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppController.getInstance().cancelPendingRequests(tag);
                                loadSenderIds(true);
                            }
                        });
                    }
                } else {
                    // The first non-empty result creates the adapter with a vertical
                    // LinearLayoutManager; later results only swap its senders and refresh.
                    if (adapter != null) {
                        adapter.senders = SendersIdsActivity.this.items;
                        adapter.notifyDataSetChanged();
                    } else {
                        ArrayList<SenderItem> list = SendersIdsActivity.this.items;
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        adapter = new SendersAdapter(context, list, R.layout.activity_senders_ids_row, new SendersActivityHolder(SendersIdsActivity.this));
                        recyclerView.setAdapter(adapter);
                    }
                    progressActivity.showContent();
                    progressActivityRecyclerView.showContent();
                }
            }
        };
        try {
            loader.loading = true;
            // With show false, loader.page and loader.senders are left unchanged, so the request
            // uses whatever page the loader currently holds.
            if (show) {
                (isFiltered ? loader.progressSecondary : loader.progress).showLoading();
                loader.page = 1;
                // restart paging; the first row is the list header placeholder
                loader.senders = new ArrayList<>();
                loader.senders.add(new SenderItem("-1", "", "", "", "", "", false));
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(loader.page));
            if (!senderFilter.equals("")) {
                params.put("sender", senderFilter);
            }
            if (!statusFilter.equals("")) {
                params.put("status", statusFilter);
            }
            if (!dateFilter.equals("")) {
                params.put("cdate", dateFilter);
            }
            new VolleyResponse(loader.context, loader.progress).postRequest(params, "cpanel/sender_ids", loader.tag, new SenderListResponseHandler(loader, callback));
        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and no callback
            // follows.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each loaded page; SenderListResponseHandler reaches the activity through it.
     */
    public abstract class SendersLoadListener implements SenderListLoader.SenderListCallback {
        public final SendersIdsActivity activity = SendersIdsActivity.this;

        public abstract void onSendersLoaded(ArrayList<SenderItem> items, int recordsCount);
    }

    /**
     * Opens the date picker preset to the current date_filter; the picked date goes to a
     * DatePickCallback that holds both the activity and the header holder.
     */
    public static void showFilterSheet(SendersIdsActivity activity, SendersAdapter.HeaderViewHolder holder) {
        DatePickerSheet bottomSheetDialog = DatePickerSheet.newInstance();
        String date = activity.date_filter;
        DatePickCallback callback = new DatePickCallback(activity, holder);
        bottomSheetDialog.selectedDate = date;
        bottomSheetDialog.dateListener = callback;
        bottomSheetDialog.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Rebuilds the three status choices on each call, with ids "0" pending, "1" approved and "2"
     * rejected, and passes activity.statusOptions alongside them to the sheet.
     */
    public static void showStatusDialog(SendersIdsActivity activity, SendersAdapter.HeaderViewHolder holder) {
        ArrayList<Contact> options = new ArrayList<Contact>();
        options.add(new Contact("0", activity.context.getResources().getString(R.string.pending)));
        options.add(new Contact("1", activity.context.getResources().getString(R.string.approved)));
        options.add(new Contact("2", activity.context.getResources().getString(R.string.rejected)));
        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
        sheet.configureWithHeaders(activity.context, activity.context.getResources().getString(R.string.SelectChooseStatus), options, activity.statusOptions, false, false, false, new StatusListCallback(activity,holder));
        sheet.show(activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }
}
