/*
 * Turns one page of the history endpoint's JSON into HistoryItem rows, appends them to the
 * HistoryState list and reports the whole list and total back to the fragment. It removes the
 * trailing null loading marker first, then appends the records. A new marker is added only while
 * more rows remain, so the marker stays at the end of the list. On failure it shows the server's
 * error text as the empty state.
 */
package app.transfer.history.load;

import app.transfer.history.TransferHistoryFragment;
import app.transfer.history.model.HistoryItem;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.JsonUtil;

public class HistoryResponseHandler implements VolleyResponse.ResponseCallback {
    public final HistoryState state;
    public final HistoryState.HistoryCallback callback;

    public HistoryResponseHandler(HistoryState state, HistoryState.HistoryCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String total = JsonUtil.getString(jsonObject, "totalrows");
            int totalTransfers;
            // An empty totalrows string counts as a total of zero.
            if (!total.equals(""))
                totalTransfers = Integer.parseInt(total);
            else
                totalTransfers = 0;

            // The old loading marker is removed before appending, so it does not end up in the
            // middle of the list.
            if (state.items.size() > 0 && state.items.get(state.items.size() - 1) == null)
                state.items.remove(state.items.size() - 1);

            JSONArray jsonArray = JsonUtil.getArray(jsonObject, "records");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);
                String id = JsonUtil.getString(object, "id");
                String type = JsonUtil.getString(object, "type");
                String recordId = JsonUtil.getString(object, "record_id");
                String date = JsonUtil.getString(object, "datetime");
                String points = JsonUtil.getString(object, "points");

                state.items.add(new HistoryItem(id, points, type, recordId, date));

            }

            // The size checked here leaves out the marker removed above; for example, with a total
            // of 25 and 20 rows loaded, hasMore stays true, page advances and a null is appended
            // for the loading row.
            if (totalTransfers == state.items.size() || jsonArray.length() == 0)
                state.hasMore = false;
            else {
                state.hasMore = true;
                state.page++;
                state.items.add(null);
            }

            // Loading is cleared before the fragment is told, so the adapter's check allows the
            // next request once this page is shown.
            state.loading = false;
            ((TransferHistoryFragment.PageListener) callback).onPageLoaded(state.items, totalTransfers);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            String error = JsonUtil.getString(new JSONObject(response), "error");
            // The callback is cast to the fragment's PageListener to reach the fragment, whose
            // progress view first shows content and then the error as its empty state.
            TransferHistoryFragment fragment = ((TransferHistoryFragment.PageListener) callback).fragment;
            fragment.progressActivity.showContent();
            fragment.progressActivity.showEmpty(error, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
