/*
 * Merges one page of the senders reply into the shared SenderListLoader state, then notifies the
 * activity's load listener. On success it reads the total row count and removes a trailing null
 * placeholder. It appends one SenderItem per record with a localized status label, then decides
 * whether another page exists; if so, it advances the page and appends a new null placeholder. On
 * failure it shows the error as the progress view's empty state.
 */
package app.settings.senders.request;

import app.util.JsonUtil;

import app.settings.senders.model.SenderItem;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SenderListResponseHandler implements VolleyResponse.ResponseCallback {
  public final SenderListLoader.SenderListCallback callback;
  public final SenderListLoader sll;

  public SenderListResponseHandler(SenderListLoader senderListLoader, SenderListLoader.SenderListCallback callback) {
    this.sll = senderListLoader;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String response) {
    int totalRows = 0;
    try {
      JSONObject jsonObject = new JSONObject(response);
      String totalRowsStr = JsonUtil.getString(jsonObject, "totalrows");
      // An empty totalrows string leaves the count at 0. A non-numeric value throws
      // NumberFormatException, which the JSONException catch does not handle.
      if (!totalRowsStr.equals(""))
        totalRows = Integer.parseInt(totalRowsStr);
      // drop the placeholder left for the next page
      if (sll.senders.size() > 0)
        if (sll.senders.get(sll.senders.size() - 1) == null)
          sll.senders.remove(sll.senders.size() - 1);
      JSONArray jsonArray = JsonUtil.getArray(jsonObject, "records");
      // an unknown status keeps the label of the previous record
      String senderStatus = "";
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject c = jsonArray.getJSONObject(i);
        String recordId = JsonUtil.getString(c, "id");
        String senderId = JsonUtil.getString(c, "senderid");
        String date_value = JsonUtil.getString(c, "added_date");
        String user_id = JsonUtil.getString(c, "userid");
        String status_id = JsonUtil.getString(c, "status");
          // Only the exact string "1" marks the sender as default; any other value, including
          // empty, counts as false.
          boolean default_ = JsonUtil.getString(c, "default").equals("1");
        // Statuses "1", "0" and "2" map to the approved, pending and rejected text. For example,
        // records with status 1 and then 5 both get the approved label, while status_id keeps the
        // raw value.
        switch (JsonUtil.getString(c, "status")) {
          case "1":
            senderStatus = sll.context.getResources().getString(R.string.approved);
            break;
          case "0":
            senderStatus = sll.context.getResources().getString(R.string.pending);
            break;
          case "2":
            senderStatus = sll.context.getResources().getString(R.string.rejected);
            break;
        }
        sll.senders.add(new SenderItem(recordId, senderId, date_value, senderStatus, status_id, user_id, default_));
      }

      // An empty records array always sets hasMore to false and leaves the page number unchanged.
      if (totalRows == sll.senders.size() - 1 || jsonArray.length() == 0)
        sll.hasMore = false;
      else {
        sll.hasMore = true;
        sll.page++;
        // placeholder for the next page
        sll.senders.add(null);
      }
      // The loading flag is cleared only on this success path; after a parse error or on failure
      // it keeps its value.
      sll.loading = false;
      ((SendersIdsActivity.SendersLoadListener) callback).onSendersLoaded(sll.senders, totalRows);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(String response) {
    try {
      JSONObject jsonObject = new JSONObject(response);
      String error = JsonUtil.getString(jsonObject, "error");
      SendersIdsActivity.SendersLoadListener ref = (SendersIdsActivity.SendersLoadListener) this.callback;
      ref.activity.progressActivity.showContent();
      ref.activity.progressActivity.showEmpty(error, "");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
