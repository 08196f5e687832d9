/*
 * Parses one page of scheduled SMS records into the shared SmsListLoader. It drops the earlier
 * trailing null placeholder, appends one SmsSchedule per record, and compares the item count with
 * "totalrows" to decide whether another page exists. It then passes the whole accumulated list to
 * the ListStatusSMSActivity callback. A failure reply replaces the list area with an empty view
 * showing the server's error text.
 */
package app.schedule.request;

import app.sms.client.main.manage.status.model.SmsSchedule;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsListResponse implements VolleyResponse.ResponseCallback {
    public final SmsListLoader owner;
    public final SmsListLoader.SmsListCallback callback;

    public SmsListResponse(SmsListLoader owner, SmsListLoader.SmsListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String totalRaw = JsonUtil.getString(root, "totalrows");
            // An empty "totalrows" counts as 0. A non-numeric value throws NumberFormatException,
            // which the JSONException handler does not catch.
            int total = totalRaw.equals("") ? 0 : Integer.parseInt(totalRaw);
            // The placeholder from the previous page is removed first, so new records follow the
            // real items. The size check avoids indexing an empty list.
            if (owner.items.size() > 0 && owner.items.get(owner.items.size() - 1) == null) {
                owner.items.remove(owner.items.size() - 1);
            }
            JSONArray records = JsonUtil.getArray(root, "records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject rec = records.getJSONObject(i);
                String content = JsonUtil.getString(rec, "content");
                String dateAdded = JsonUtil.getString(rec, "date_added");
                String sendTime = JsonUtil.getString(rec, "send_time");
                String totalNumbers = JsonUtil.getString(rec, "total_numbers");
                String sender = JsonUtil.getString(rec, "sender_name");
                String netName = JsonUtil.getString(rec, "network_name");
                String smsId = JsonUtil.getString(rec, "smsid");
                String networkId = JsonUtil.getString(rec, "networkid");
                String status = JsonUtil.getString(rec, "status");
                String isPorted = JsonUtil.getString(rec, "is_ported_send");
                // The SmsSchedule constructor takes these values in a different order from the
                // order they are read.
                owner.items.add(new SmsSchedule(smsId, netName, sender, totalNumbers, dateAdded, content, sendTime, networkId, status, isPorted));
            }
            // A trailing null entry marks that another page can be loaded.
            if (total != owner.items.size() && records.length() != 0) {
                // Example: total 25, and the first page has 10 records, so items hold 10. That
                // sets hasMore, moves page to 2 and appends a null, giving 11 entries. After the
                // third page the count reaches 25 and no null is added. An empty page also stops
                // paging.
                owner.hasMore = true;
                owner.page++;
                owner.items.add(null);
            } else {
                owner.hasMore = false;
            }
            // loading is cleared on every successful page, whatever the branch above chose.
            owner.loading = false;
            // This cast needs the callback to be a ListStatusSMSActivity.ListCallback.
            ListStatusSMSActivity.ListCallback cb = (ListStatusSMSActivity.ListCallback) callback;
            cb.onListLoaded(owner.items, total);
        } catch (JSONException e) {
            // A malformed body leaves loading unchanged and never calls onListLoaded.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String message = JsonUtil.getString(root, "error");
            ListStatusSMSActivity.ListCallback cb = (ListStatusSMSActivity.ListCallback) callback;
            cb.activity.progressView.showContent();
            // showEmpty gets the server message and an empty second argument.
            cb.activity.progressView.showEmpty(message, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
