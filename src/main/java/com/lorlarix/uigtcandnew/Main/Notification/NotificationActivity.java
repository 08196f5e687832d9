/*
 * Shows the user's push notifications in a list and lets the user reload them. onCreate wires the
 * back and pull-to-refresh listeners with this activity, builds the shared NotificationRequest and
 * starts the first load. loadNotifications posts to "cpanel/get_pushnotifications" through
 * VolleyResponse, and NotificationLoader hands the parsed items to NotificationLoadCallback. That
 * callback shows either an empty-state message with a reload button, or the list. It builds the
 * adapter on the first non-empty load and refreshes the same adapter on later ones.
 */
package com.lorlarix.uigtcandnew.Main.Notification;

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
import app.notification.NotificationCloseListener;
import app.notification.NotificationRefreshListener;
import app.notification.NotificationRowListener;
import app.notification.adapter.NotificationAdapter;
import app.notification.loader.NotificationLoader;
import app.notification.loader.NotificationRequest;
import app.notification.model.NotificationItem;

import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity extends BaseActivity {
    public Context context;
    
    public LinearLayout backLayout;
    public TextView titleText;
    public RecyclerView recyclerView;
    public ProgressActivity progressActivity;
    public NotificationAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the context, progress view and tag that every load reads, so it must be assigned
     * before loadNotifications runs; onCreate creates it just before the first call.
     */
    public NotificationRequest presenter;

    public String logTag = NotificationActivity.class.getSimpleName();
    /**
     * Replaced as a whole by each load result; after a non-empty load the adapter holds this same
     * list object.
     */
    public ArrayList<NotificationItem> notifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = NotificationActivity.this;

        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleText = (TextView) findViewById(R.id.textViewTitle);
        titleText.setText(context.getResources().getString(R.string.Notification));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressActivity = (ProgressActivity) findViewById(R.id.progressActivity);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(new NotificationRefreshListener(NotificationActivity.this));
        backLayout.setOnClickListener(new NotificationCloseListener(NotificationActivity.this));

        presenter = new NotificationRequest(context, progressActivity, logTag);
        // The first load starts right away, with the loading view shown until the callback swaps
        // it for content or the empty message.
        loadNotifications(true);
    }

    public final void loadNotifications(Boolean showProgress) {
        // Any exception while building or posting the request is only logged under the tag
        // "Exception", and the method then returns.
        NotificationRequest request = presenter;
        NotificationRequest.LoadCallback callback = new NotificationLoadCallback();
        // The loading view is shown before posting, and request.records starts empty on every load.
        request.progressActivity.showLoading();
        request.records = new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            // The request sends no parameters. NotificationLoader gets the request and passes the
            // result to NotificationLoadCallback.
            new VolleyResponse(request.context, request.progressActivity).postRequest(params, "cpanel/get_pushnotifications", request.tag, new NotificationLoader(request, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Gets the loaded list from NotificationLoader, which reaches this screen's progress view
     * through activity when the request fails.
     */
    public class NotificationLoadCallback implements NotificationRequest.LoadCallback {
        public final NotificationActivity activity = NotificationActivity.this;

        public void onNotificationsLoaded(ArrayList<NotificationItem> items, int response) {
            notifications = new ArrayList<>();
            notifications = items;
            // An empty result leaves the list untouched and replaces it with an error-style
            // message whose button reloads.
            if (notifications.size() == 0) {
                progressActivity.showContent();
                progressActivity.showError(context.getResources().getString(R.string.empty_title_notification), context.getResources().getString(R.string.empty_dec_notification),
                        NotificationActivity.this.getResources().getString(R.string.reload), context.getResources().getDrawable(R.drawable.alert_icon), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reload first cancels requests queued under logTag, the same
                                // tag the request was built with in onCreate, and then starts a
                                // fresh load.
                                AppController.getInstance().cancelPendingRequests(logTag);
                                loadNotifications(true);
                            }
                        });
            } else {
                // The layout manager and adapter are set up only once, on the first non-empty
                // result, and reused after that.
                if (adapter == null) {
                    ArrayList<NotificationItem> listToShow = notifications;
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(NotificationActivity.this.context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    adapter = new NotificationAdapter(NotificationActivity.this.context, listToShow, R.layout.activity_notification_row, new NotificationRowListener(NotificationActivity.this));
                    recyclerView.setAdapter(adapter);
                } else {
                    // Later loads point the existing adapter at the new list and redraw it, which
                    // keeps the RecyclerView's adapter instance unchanged.
                    adapter.items = notifications;
                    adapter.notifyDataSetChanged();
                }
                progressActivity.showContent();
            }
        }
    }
}
