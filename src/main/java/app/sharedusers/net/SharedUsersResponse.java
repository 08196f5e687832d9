/*
 * Parses one page of the shared-users list reply into SharedUsersState and hands the result to the
 * SharedGroupsActivity callback. Records are appended to state.records across pages; a trailing
 * null marks that more can be loaded, is removed at the start of each page and is added again when
 * more remain. The groups and access permission lists are rebuilt from every reply. page, hasMore
 * and loading on the state are updated here for the caller's next request.
 */
package app.sharedusers.net;

import app.util.JsonUtil;

import app.contacts.picker.Contact;
import app.sharedusers.model.SharedUser;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedUsersResponse implements VolleyResponse.ResponseCallback {
    /**
     * Shared across pages and changed in place, so it must stay the same object for the whole
     * list.
     */
    public final SharedUsersState state;
    public final SharedUsersState.SharedUsersListener listener;

    public SharedUsersResponse(final SharedUsersState state, final SharedUsersState.SharedUsersListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or empty totalrows counts as 0; parseInt expects a plain integer string.
            String stotalrows = JsonUtil.getString(jsonObject, "totalrows");
            int totalRows = 0;
            if (!stotalrows.equals("")) {
                totalRows = Integer.parseInt(stotalrows);
            }

            // drop the null placeholder that marked "more to load" on the previous page
            if (state.records.size() > 0) {
                // Only a null at the very end is removed, so real records are never dropped.
                int last = state.records.size() - 1;
                if (state.records.get(last) == null) {
                    state.records.remove(last);
                }
            }

            JSONArray jsonArr = JsonUtil.getArray(jsonObject, "records");
            // Each reply record becomes a SharedUser appended after those of earlier pages.
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject obj = jsonArr.getJSONObject(i);
                String id = JsonUtil.getString(obj, "id");
                String groupId = JsonUtil.getString(obj, "group_id");
                String sharedUid = JsonUtil.getString(obj, "shared_uid");
                String isSubUser = JsonUtil.getString(obj, "is_subuser");
                String groupAccess = JsonUtil.getString(obj, "group_access");
                String dtime = JsonUtil.getString(obj, "dtime");
                String phone = JsonUtil.getString(obj, "phone");
                String email = JsonUtil.getString(obj, "email");
                String accessName = JsonUtil.getString(obj, "access_name");
                String gname = JsonUtil.getString(obj, "gname");

                SharedUser user = new SharedUser(id, groupId, sharedUid, isSubUser, groupAccess, dtime, phone, email, accessName, gname);
                state.records.add(user);
            }

            // Built fresh from each reply and handed to the callback, not kept on the state.
            ArrayList<Contact> groups = new ArrayList<>();
            JSONArray jsonArray = JsonUtil.getArray(jsonObject, "groups");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String id = JsonUtil.getString(obj, "id");
                String name = JsonUtil.getString(obj, "name");
                Contact contact = new Contact(id, name);
                groups.add(contact);
            }

            // access_perm entries become the permission options as id and name pairs.
            ArrayList<Contact> permissions = new ArrayList<>();
            JSONArray jsonArr2 = JsonUtil.getArray(jsonObject, "access_perm");
            for (int i = 0; i < jsonArr2.length(); i++) {
                JSONObject obj = jsonArr2.getJSONObject(i);
                String id = JsonUtil.getString(obj, "id");
                String name = JsonUtil.getString(obj, "name");
                Contact contact = new Contact(id, name);
                permissions.add(contact);
            }

            // a trailing null item tells the list that another page can be loaded
            if ((totalRows != state.records.size() - 1) && (jsonArr.length() != 0)) {
                // Example with totalrows 25 and pages of 10: after page one the list holds 10
                // records, 25 differs from 9, so page becomes 2 and a null is added. After five
                // more records the list holds 25 and 25 still differs from 24, so another page is
                // requested; the following empty page sets hasMore to false.
                state.hasMore = true;
                state.page += 1;
                state.records.add(null);
            } else {
                state.hasMore = false;
            }
            // loading is cleared only after a reply has been parsed here.
            state.loading = false;

            // The listener must be a SharedGroupsActivity.SharedUsersCallback, otherwise this cast
            // throws.
            SharedGroupsActivity.SharedUsersCallback listener = (SharedGroupsActivity.SharedUsersCallback) this.listener;
            listener.onLoaded(state.records, permissions, groups, totalRows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");

            SharedGroupsActivity.SharedUsersCallback listener = (SharedGroupsActivity.SharedUsersCallback) this.listener;
            listener.activity.progressView.showContent();
            listener.activity.progressView.showEmpty(error, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
