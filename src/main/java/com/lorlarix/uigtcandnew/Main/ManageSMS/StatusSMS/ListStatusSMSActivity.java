/*
 * Lists SMS messages of one kind, scheduled, failed, pending or archived, chosen by the "type"
 * extra. That extra decides the endpoint, title, empty-state text and icon, and status code.
 * onCreate sets these fields and calls loadList(true), which posts to the endpoint through
 * VolleyResponse with an SmsListResponse built from the shared SmsListLoader and a ListCallback.
 * onListLoaded either swaps the loaded items into the adapter or shows the empty state with a
 * reload button. The static helpers let listener classes open the delete and edit dialogs or start
 * another load, with this activity passed in.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import app.login.Endpoint;
import app.sms.status.ui.ScheduleEditedListener;
import app.sms.status.ui.DeleteScheduleClickListener;
import app.sms.status.ui.DismissClickListener;
import app.sms.status.ui.FinishClickListener;
import app.sms.status.ui.RefreshListener;
import app.sms.status.ui.SmsDetailsOpener;
import app.sms.list.ScheduleListAdapter;
import app.schedule.editdialog.EditSchedulesDialog;
import app.sms.client.main.manage.status.model.SmsSchedule;
import app.schedule.request.SmsListLoader;
import app.schedule.request.SmsListResponse;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListStatusSMSActivity extends BaseActivity {
    public Context context;
    public LinearLayout backLayout;
    public TextView titleView;
    public RecyclerView listView;
    public ProgressActivity progressView;
    public String tag=ListStatusSMSActivity.class.getSimpleName();
    /**
     * Stays "" unless the intent has "type". A value that matches no case leaves endpoint, titles,
     * emptyIcon and statusCode at their defaults.
     */
    public String type="";
    public String endpoint="";
    public String emptyTitle="";
    public String emptyDescription="";
    /**
     * True only for "SchedulesSMS"; it is passed to the adapter when the adapter is first built.
     */
    public boolean scheduledOnly=false;
    public ArrayList<SmsSchedule> items= new ArrayList<>();
    public ScheduleListAdapter adapter;
    public SmsListLoader listLoader;
    public SwipeRefreshLayout swipeRefresh;
    public Drawable emptyIcon;
    /**
     * Set per type: "1" for scheduled and pending, "2" for failed and "0" for archived.
     */
    public String statusCode="";
    public boolean scheduledSelected=false;
    public ArrayList<Endpoint> options= new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_status_sms);
        context=this;
        // options now refers to the same list object as GlobalData.hiddenFeatures, replacing the
        // empty list made at declaration.
        options= GlobalData.hiddenFeatures;
        backLayout=(LinearLayout)findViewById(R.id.linearLayoutBack);
        titleView=(TextView)findViewById(R.id.textViewTitle);
        listView=(RecyclerView)findViewById(R.id.recyclerView);
        progressView=(ProgressActivity)findViewById(R.id.progressActivity);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        Bundle b = getIntent().getExtras();
        if(b!=null){
            if(b.containsKey("type")){
                type=b.getString("type");
            }
        }

        // Case labels are exact, case-sensitive strings: "pending" and "archived" are lowercase,
        // unlike "SchedulesSMS" and "Failed".
        switch(type){
            case "SchedulesSMS":
                titleView.setText(R.string.suhedules_sms_title);
                endpoint="sms/scheduled";
                emptyTitle=getResources().getString(R.string.empty_title_schedules);
                emptyDescription=getResources().getString(R.string.empty_dec_schedules);
                scheduledOnly=true;
                emptyIcon =context.getResources().getDrawable(R.drawable.alert_icon);
                statusCode = "1";
                scheduledSelected = true;
                break;
            case "Failed":
                titleView.setText(R.string.sms_failed_title);
                endpoint="sms/failed";
                emptyTitle=getResources().getString(R.string.empty_title_failed);
                emptyDescription=getResources().getString(R.string.empty_dec_failed);
                emptyIcon =context.getResources().getDrawable(R.drawable.alert_icon);
                statusCode = "2";
                break;
            case "pending":
                titleView.setText(R.string.sms_pending_title);
                endpoint="sms/pending";
                emptyTitle=getResources().getString(R.string.empty_title_penddeing);
                emptyDescription=getResources().getString(R.string.empty_dec_penddeing);
                emptyIcon =context.getResources().getDrawable(R.drawable.correct);
                statusCode = "1";
                break;
            case "archived":
                titleView.setText(R.string.sms_archived_title);
                emptyTitle=getResources().getString(R.string.empty_title_archived);
                emptyDescription=getResources().getString(R.string.empty_dec_archived);
                endpoint="sms/archives";
                emptyIcon =context.getResources().getDrawable(R.drawable.alert_icon);
                statusCode = "0";
                break;
        }
        backLayout.setOnClickListener(new FinishClickListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        // One loader is kept for the activity's lifetime; its page and items carry over
        // between calls.
        listLoader=new SmsListLoader(context, progressView, tag);
        // The first load is a reset, so the loader starts at page 1 behind a full-screen loading
        // view.
        loadList(true);
    }
    /**
     * reset must be non-null, since it is unboxed before the try block. With true, it shows
     * loading, sets page 1, gives the loader a fresh item list and sends no "page" parameter. With
     * false, it sends the loader's current page, e.g. page 3 gives {"page":"3"}.
     */
    public final void loadList(Boolean reset){
        SmsListLoader loader = listLoader;
        boolean isReset = reset;
        String url = endpoint;
        SmsListLoader.SmsListCallback callback = new ListCallback();
        try {
            HashMap<String, String> params = new HashMap<>();
            // loading is raised before the request goes out.
            loader.loading = true;
            if (isReset) {
                // A reset starts again from the first page
                loader.progress.showLoading();
                loader.page = 1;
                loader.items = new ArrayList<>();
            } else {
                // This path only reads loader.page; loadList never advances it here.
                params.put("page", String.valueOf(loader.page));
            }
            new VolleyResponse(loader.context, loader.progress).postRequest(params, url, loader.tag, new SmsListResponse(loader, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Receives each loaded page from SmsListResponse, which also reaches the activity through it.
     */
    public class ListCallback implements SmsListLoader.SmsListCallback {
        public final ListStatusSMSActivity activity = ListStatusSMSActivity.this;
        @Override
        public void onListLoaded(ArrayList<SmsSchedule> loadedItems, int total) {
            // The new list is replaced at once, so items ends up as the very list passed in,
            // shared with the adapter below.
            items = new ArrayList<>();
            items =loadedItems;
            // An empty result replaces the list with an error view. Its reload button cancels
            // requests queued under the activity tag and then reloads from page 1.
            if(loadedItems.size()==0){
                progressView.showContent();
                progressView.showError(emptyTitle, emptyDescription, getResources().getString(R.string.reload), emptyIcon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppController.getInstance().cancelPendingRequests(tag);
                        loadList(true);
                    }
                });
            }
            else {
                // The adapter is built on the first non-empty result only. Later results reassign
                // its scheduleList and refresh every row.
                if (adapter != null) {
                    adapter.scheduleList = items;
                    adapter.notifyDataSetChanged();
                } else {
                    ListStatusSMSActivity.this.listView.setLayoutManager(new LinearLayoutManager(ListStatusSMSActivity.this.context));
                    // Row interaction goes to SmsDetailsOpener, which is given this activity.
                    ListStatusSMSActivity.this.adapter = new ScheduleListAdapter(ListStatusSMSActivity.this.context, items, scheduledOnly, R.layout.activity_list_status_sms_row, new SmsDetailsOpener(ListStatusSMSActivity.this));
                    ListStatusSMSActivity.this.listView.setAdapter(ListStatusSMSActivity.this.adapter);
                }
                progressView.showContent();
            }
        }
    }

    /**
     * The dialog is created with empty text, and its message is set afterwards. The OK listener
     * gets the item and the dialog so it can act on both; cancel gets the dialog.
     */
    public static void showDeleteDialog(ListStatusSMSActivity activity, SmsSchedule item) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity.context, "", "");
        dialog.message = activity.context.getResources().getString(R.string.Do_you_want_to_delete_this_message);
        dialog.okListener = new DeleteScheduleClickListener(activity, item, dialog);
        dialog.cancelListener = new DismissClickListener(activity,dialog);
        dialog.show();
    }

    /**
     * EditSchedulesDialog gets the schedule to edit and a ScheduleEditedListener holding this
     * activity.
     */
    public static void showOptionsDialog(ListStatusSMSActivity activity, SmsSchedule item) {
        EditSchedulesDialog dialog = new EditSchedulesDialog(activity.context, item, new ScheduleEditedListener(activity));
        dialog.show();
    }

    /**
     * Static entry point for listener classes that only hold the activity; it forwards reset
     * unchanged to loadList.
     */
    public static void requestList(ListStatusSMSActivity activity, Boolean reset) {
        activity.loadList(reset);
    }
}
