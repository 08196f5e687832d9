/*
 * Parses one page of shared users from the server and merges it into the request's accumulated
 * list. It then hands the list, the access permissions and the total row count to the activity.
 * Paging uses a trailing null in request.sharedUsers as a loading row: it is removed before new
 * records are appended, and added back with request.page advanced when more pages remain. On
 * failure, the error text becomes the activity's empty state. Both paths cast the callback to
 * SharedUsersActivity.SharedUsersCallbackImpl.
 */
package sharedusers.requests;

import app.contacts.picker.Contact;
import app.sharedusers.model.SharedUser;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedUsersResponse implements VolleyResponse.ResponseCallback {

    public final SharedUsersRequest request;
    public final SharedUsersRequest.SharedUsersCallback callback;

    public SharedUsersResponse(
            SharedUsersRequest request,
            SharedUsersRequest.SharedUsersCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or empty totalrows leaves this at 0.
            int totalRows = 0;

            String totalRowsString = JsonUtil.getString(jsonObject, "totalrows");

            if(!totalRowsString.equals("")) {
                totalRows = Integer.parseInt(totalRowsString);
            }

            // Remove loading item
            if (request.sharedUsers.size() > 0 && request.sharedUsers.get(request.sharedUsers.size() - 1) == null) {
                // Only a null last element is removed, so the first page, which starts from an
                // empty list, skips this.
                request.sharedUsers.remove(request.sharedUsers.size() - 1);
            }

            JSONArray jsonArray = JsonUtil.getArray(jsonObject, "records");

            // Collect the data and insert into the list
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                String id = JsonUtil.getString(jsonObject1, "id");
                String groupId = JsonUtil.getString(jsonObject1, "group_id");
                String sharedUid = JsonUtil.getString(jsonObject1, "shared_uid");
                String isSubuser = JsonUtil.getString(jsonObject1, "is_subuser");
                String access = JsonUtil.getString(jsonObject1, "group_access");
                String dtime = JsonUtil.getString(jsonObject1, "dtime");
                String phone = JsonUtil.getString(jsonObject1, "phone");
                String email = JsonUtil.getString(jsonObject1, "email");
                String accessName = JsonUtil.getString(jsonObject1, "access_name");
                String groupName = JsonUtil.getString(jsonObject1, "gname");

                SharedUser sharedUser = new SharedUser(
                        id,
                        groupId,
                        sharedUid,
                        isSubuser,
                        access,
                        dtime,
                        phone,
                        email,
                        accessName,
                        groupName
                );

                // Records are appended after the earlier pages, so the list grows across calls
                // until the activity replaces it.
                request.sharedUsers.add(sharedUser);
            }

            // Permissions are rebuilt from access_perm on every page rather than accumulated. Each
            // one becomes a Contact holding its id and name.
            ArrayList<Contact> permissions = new ArrayList<>();
            JSONArray accessPermissionsJsonArray = JsonUtil.getArray(jsonObject, "access_perm");

            for (int i = 0; i < accessPermissionsJsonArray.length(); i++) {
                JSONObject accessPermissionJsonObject = accessPermissionsJsonArray.getJSONObject(i);
                String permissionId = JsonUtil.getString(accessPermissionJsonObject, "id");
                String permissionName = JsonUtil.getString(accessPermissionJsonObject, "name");
                Contact newPermission = new Contact(permissionId, permissionName);
                permissions.add(newPermission);
            }

            // Paging stops when totalRows equals the list size minus one, or when the page had no
            // records. For example, with 20 users now in the list and totalrows 20, the check is
            // 20 == 19, which is false. A non-empty page therefore sets hasMore, increments page
            // and appends the placeholder, and a later empty page ends paging.
            if (totalRows == request.sharedUsers.size() - 1 || jsonArray.length() == 0) {
                request.hasMore = false;
            } else {
                request.hasMore = true;
                request.page++;
                // This null becomes the loading row at the end of the list passed to onLoaded, and
                // the next onSuccess strips it first.
                request.sharedUsers.add(null);
            }

            request.loading = false;

            SharedUsersActivity.SharedUsersCallbackImpl suCallback = (SharedUsersActivity.SharedUsersCallbackImpl) callback;
            // The request's own list is passed, not a copy, so later pages keep changing the same
            // object.
            suCallback.onLoaded(request.sharedUsers, permissions, totalRows);
        } catch (JSONException e) {
            // An unparsable body is only printed, and onLoaded is not called for this reply.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errorMessage = JsonUtil.getString(jsonObject, "error");
            SharedUsersActivity.SharedUsersCallbackImpl suCallback = (SharedUsersActivity.SharedUsersCallbackImpl) callback;
            // Both the page-level and the list-level progress views leave loading first. The
            // page-level view then shows the error text as its empty state.
            suCallback.activity.progressView.showContent();
            suCallback.activity.recyclerProgressView.showContent();
            suCallback.activity.progressView.showEmpty(errorMessage, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
