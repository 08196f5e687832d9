/*
 * Parses one page of the group list into the shared GroupListState. It drops the previous page's
 * null placeholder and appends this page's records. It then sets hasMore and page, adding a new
 * null placeholder when more are expected. Finally it clears loading and passes the whole list and
 * the total to the callback, cast to ManageGroupsActivity.ManageGroupsCallback. On failure the
 * activity's empty view shows the server's error.
 */
package app.group.request;

import app.group.model.Group;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListResponse implements VolleyResponse.ResponseCallback {
    public final GroupListState.GroupListCallback callback;
    public final GroupListState groupList;

    public GroupListResponse(GroupListState outer, GroupListState.GroupListCallback callback) {
        this.groupList = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int totalRows;
            String totalRowsStr = JsonUtil.getString(jsonObject, "totalrows");
            // A missing or empty "totalrows" counts as zero.
            if (!totalRowsStr.equals(""))
                totalRows = Integer.parseInt(totalRowsStr);
            else
                totalRows = 0;

            // drop the trailing null placeholder left by the previous page
            if (groupList.groups.size() > 0 && groupList.groups.get(groupList.groups.size() - 1) == null) {
                groupList.groups.remove(groupList.groups.size() - 1);
            }

            JSONArray data = JsonUtil.getArray(jsonObject, "records");
            for (int i = 0; i < data.length(); ++i) {
                JSONObject object = data.getJSONObject(i);
                String id = JsonUtil.getString(object, "id");
                String name = JsonUtil.getString(object, "name");
                String date = JsonUtil.getString(object, "datetime");
                String totalNumber = JsonUtil.getString(object, "total_number");
                String sharedGroup = JsonUtil.getString(object, "shared_group");
                // The fourth Group field is not part of this reply, so it is empty.
                groupList.groups.add(new Group(id, name, date, "", totalNumber, sharedGroup));
            }
            // For totalrows 25 and pages of 10, 10 and 5 records, size-1 is 9, 19 and 24, none
            // equal to 25, so each page sets hasMore. A fourth page with no records then clears
            // it.
            if (totalRows != groupList.groups.size() - 1 && data.length() != 0) {
                groupList.hasMore = true;
                ++groupList.page;
                // This null is the marker that the next successful page removes before appending.
                groupList.groups.add(null);
            } else {
                groupList.hasMore = false;
            }
            // Only onSuccess clears this flag. onFailure leaves loading, hasMore and page as they
            // were.
            groupList.loading = false;
            ((ManageGroupsActivity.ManageGroupsCallback) callback).onGroupsLoaded(groupList.groups, totalRows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String error = JsonUtil.getString(object, "error");
            ManageGroupsActivity.ManageGroupsCallback callback = (ManageGroupsActivity.ManageGroupsCallback)this.callback;
            // Switches the view back to content first, then shows the error text with an empty
            // second argument.
            callback.outer.emptyView.showContent();
            callback.outer.emptyView.showEmpty(error, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
