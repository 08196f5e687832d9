/*
 * Handles the web-service reply for a notification request. On success it parses the "records"
 * array, appends one NotificationItem per object to request.records and hands that list and its
 * size to the callback; on failure it reads the "error" message and shows it as the empty state.
 * Both paths cast the callback to NotificationActivity.NotificationLoadCallback, so any other
 * callback type throws ClassCastException.
 */
package app.notification.loader;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Notification.NotificationActivity;

import app.notification.model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationLoader implements VolleyResponse.ResponseCallback {
    public final NotificationRequest request;
    public final NotificationRequest.LoadCallback callback;

    public NotificationLoader(NotificationRequest request, NotificationRequest.LoadCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONArray records = JsonUtil.getArray(new JSONObject(response), "records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject o = records.getJSONObject(i);
                String content = JsonUtil.getString(o, "content");
                String sendTime = JsonUtil.getString(o, "pq_sendtime");
                // Appends rather than replaces, so two successful replies on one request leave the
                // records of both in the list.
                this.request.records.add(new NotificationItem("", content, sendTime));
            }

            ((NotificationActivity.NotificationLoadCallback) this.callback).onNotificationsLoaded(this.request.records, this.request.records.size());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the callback is never called, so
            // the screen keeps its current state.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject errorObject = new JSONObject(response);
            String errorMessage = JsonUtil.getString(errorObject, "error");
            NotificationActivity.NotificationLoadCallback loadCallback = (NotificationActivity.NotificationLoadCallback) this.callback;
            // The message reaches the screen through the callback's activity, not through
            // request.progressActivity.
            loadCallback.activity.progressActivity.showContent();
            loadCallback.activity.progressActivity.showEmpty(errorMessage, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
