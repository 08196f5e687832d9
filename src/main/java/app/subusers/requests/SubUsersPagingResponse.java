/*
 * Merges one page of sub-user records into the shared paging state and passes the list to the
 * activity. The list may end with a null entry standing for a loading row. onSuccess drops that
 * entry, appends the new records, and decides whether more pages exist; if so, it advances the
 * page and appends a new null. The callback must be a SubUsersActivity.SubUsersActivityCallback,
 * since both paths cast it.
 */
package app.subusers.requests;

import app.subusers.model.SubUser;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubUsersPagingResponse implements VolleyResponse.ResponseCallback {

    public final SubUsersPagingState pagingState;
    public final SubUsersPagingState.PageListener callback;

    public SubUsersPagingResponse(SubUsersPagingState pagingState, SubUsersPagingState.PageListener callback) {
        this.pagingState = pagingState;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String totalRowsString = JsonUtil.getString(responseObject, "totalrows");
            // An empty "totalrows" string leaves the total at 0.
            int totalRows = 0;
            if (!totalRowsString.equals("")) {
                totalRows = Integer.parseInt(totalRowsString);
            }

            if (pagingState.subUsers.size() > 0) {
                // Only a trailing null is removed, so records already in the list are kept.
                if (pagingState.subUsers.get(pagingState.subUsers.size() - 1) == null) {                                        //remove loader
                    pagingState.subUsers.remove(pagingState.subUsers.size() - 1);
                }
            }

            JSONArray jsonArray = JsonUtil.getArray(responseObject, "records");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = JsonUtil.getString(jsonObject, "userid");
                String username = JsonUtil.getString(jsonObject, "username");
                String phone = JsonUtil.getString(jsonObject, "phone");
                String email = JsonUtil.getString(jsonObject, "email");
                String dtCreated = JsonUtil.getString(jsonObject, "dt_created");
                SubUser subUser = new SubUser(userId, username, phone, email, dtCreated);
                pagingState.subUsers.add(subUser);
            }

            // Paging stops when the total equals the list size minus one, or when the page had no
            // records. Example: the list is empty and 10 records arrive with totalrows 30. The
            // size is 10, and 30 is not 9, so page goes from 1 to 2 and a null row makes 11
            // entries.
            if (totalRows == (pagingState.subUsers.size() - 1) || jsonArray.length() == 0) {
                pagingState.hasMore = false;
            } else {
                pagingState.hasMore = true;
                ++pagingState.page;
                pagingState.subUsers.add(null);
            }
            // loading is reset before the callback runs, so the state no longer marks a request in
            // progress while the activity handles the page.
            pagingState.loading = false;


            SubUsersActivity.SubUsersActivityCallback subUsersActivityCallback = (SubUsersActivity.SubUsersActivityCallback) callback;
            subUsersActivityCallback.onPageLoaded(pagingState.subUsers, totalRows);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String errorResponse = JsonUtil.getString(responseObject, "error");

            SubUsersActivity.SubUsersActivityCallback subUsersActivityCallback = (SubUsersActivity.SubUsersActivityCallback) callback;
            // The content view is restored, then switched to its empty state with the server's
            // "error" text.
            subUsersActivityCallback.activity.progressActivity.showContent();
            subUsersActivityCallback.activity.progressActivity.showEmpty(errorResponse, "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
