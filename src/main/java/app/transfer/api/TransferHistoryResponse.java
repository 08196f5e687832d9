/*
 * Parses one page of transfer history from the server and merges it into the shared
 * TransferHistoryState. On success it removes the previous loading placeholder, appends a
 * TransferRecord per JSON entry, decides whether more pages remain, and if so advances the page
 * counter and appends a new null placeholder before handing the whole list, the can_transfer flag
 * and the total to the fragment. The listener must be a TransferFragment.TransferFragmentCallback,
 * since both paths cast it.
 */
package app.transfer.api;

import app.util.JsonUtil;

import app.transfer.model.TransferRecord;
import app.transfer.ui.TransferFragment;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferHistoryResponse implements VolleyResponse.ResponseCallback {
    public final TransferHistoryState state;
    public final TransferHistoryState.TransferHistoryListener listener;

    public TransferHistoryResponse(TransferHistoryState state, TransferHistoryState.TransferHistoryListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject historyListObject = JsonUtil.getObject(json, "history_list");
            String totalRowsString = JsonUtil.getString(historyListObject, "totalrows");
            int totalRows = 0;
            // An empty totalrows leaves the total at 0; a non-empty value must parse as an
            // integer.
            if (!totalRowsString.equals("")) {
                totalRows = Integer.parseInt(totalRowsString);
            }

            // Drop the trailing loading placeholder before appending the new page
            if ((state.records.size() > 0) && (state.records.get(state.records.size() - 1) == null)) {
                state.records.remove(state.records.size() - 1);
            }
            String canTransferLabel = JsonUtil.getString(json, "can_transfer");
            // Only the exact string "1" enables transfers.
            boolean canTransfer = canTransferLabel.equals("1");

            JSONArray array = JsonUtil.getArray(historyListObject, "records");

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonItem = array.getJSONObject(i);
                String id = JsonUtil.getString(jsonItem, "id");
                String fromUserId = JsonUtil.getString(jsonItem, "from_userid");
                String toUserId = JsonUtil.getString(jsonItem, "to_userid");
                String points = JsonUtil.getString(jsonItem, "points");
                String name = JsonUtil.getString(jsonItem, "full_name");
                String username = JsonUtil.getString(jsonItem, "username");
                String number = JsonUtil.getString(jsonItem, "phone");
                String date = JsonUtil.getString(jsonItem, "date_added");

                // The constructor takes the recipient id before the sender id.
                TransferRecord record = new TransferRecord(id, toUserId, fromUserId, name, username, points, number, date);
                state.records.add(record);
            }

            // The list size minus one is compared with totalrows, so one entry is left out of the
            // count. Example: totalrows 20 with 21 entries after appending ends paging; with 11
            // entries a placeholder is added and page moves from 1 to 2. An empty page also ends
            // paging.
            if (totalRows == (state.records.size() - 1) || array.length() == 0) {
                state.hasMore = false;
            } else {
                state.hasMore = true;
                state.page = state.page + 1;
                state.records.add(null);
            }
            // Cleared here so that binding the adapter's loading row can request the next page.
            state.loading = false;
            TransferFragment.TransferFragmentCallback callback = (TransferFragment.TransferFragmentCallback) listener;
            callback.onHistoryLoaded(state.records, canTransfer, totalRows);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String error = JsonUtil.getString(json, "error");
            TransferFragment.TransferFragmentCallback callback = (TransferFragment.TransferFragmentCallback) listener;
            callback.onHistoryError(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
