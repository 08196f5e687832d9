/*
 * Turns the shared-groups response into SharedUser rows. onSuccess reads the "records" array,
 * builds one SharedUser per record from group_name, group_id and an "added by" subtitle, appends
 * each to the shared state's list and passes the whole list to the callback, which must be a
 * GroupsLoadedHandler. onFailure reads the "error" field, restores the progress view's content and
 * shows the message.
 */
package app.group.shareduser;

import app.common.Utils;
import app.group.sharedmodel.SharedUser;
import app.util.JsonUtil;
import app.numbers.dialog.GroupsLoadedHandler;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse.ResponseCallback;
import com.lorlarix.uigtcandnew.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedUsersResponseHandler implements ResponseCallback {

    public final SharedUsersState holder;
    public final SharedUsersState.SharedUsersCallback callback;

    public SharedUsersResponseHandler(SharedUsersState holder, SharedUsersState.SharedUsersCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String addedByUserStr = this.holder.context.getResources().getString(R.string.Added_By_shared_user);
            JSONArray recordsArray = JsonUtil.getArray(jsonObject, "records");
            // Appends to the existing list, so a second successful response adds to the earlier
            // rows rather than replacing them.
            for(int index = 0; index < recordsArray.length(); ++index) {
                JSONObject jsonObject2 = recordsArray.getJSONObject(index);
                String sharedGroupName = JsonUtil.getString(jsonObject2, "group_name");
                String groupId = JsonUtil.getString(jsonObject2, "group_id");
                String addedByUser = JsonUtil.getString(jsonObject2, "added_by_user");
                String addedBy = "";
                // An empty added_by_user gives an empty subtitle, which the list adapter hides;
                // otherwise the subtitle is the localized prefix, a space and the value.
                if (!addedByUser.equals("")) {
                    addedBy = addedByUserStr + " " + addedByUser;
                }
                SharedUser user = new SharedUser(sharedGroupName, addedBy, groupId);
                this.holder.users.add(user);
            }
            ((GroupsLoadedHandler) callback).onGroupsLoaded(this.holder.users);
        } catch(JSONException ex) {
            // On malformed JSON the callback is never reached, so the caller's loading state is
            // left as it was.
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String msg = JsonUtil.getString(jsonObject, "error");
            GroupsLoadedHandler handler = (GroupsLoadedHandler) callback;
            // The content view is restored before the dialog appears, so the progress indicator
            // does not stay on screen behind it.
            handler.dialog.progress.showContent();
            Utils.showDialog(handler.dialog.context, msg);
        } catch(JSONException ex) {
            ex.printStackTrace();
        }
    }
}
