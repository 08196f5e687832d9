/*
 * Fetches a list of groups and delivers them as Contact objects through GroupsCallback.
 * fetchGroups posts an empty parameter map with the stored token to numbers/add_numbers. From a
 * success reply it reads the groups array and turns each entry's id and name into a Contact. From
 * a failure reply it passes the error field to onError.
 */
package app.numbers.api;

import android.content.Context;

import app.util.JsonUtil;

import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsRequest {

    public Context context;
    public ProgressActivity progressActivity;
    public String token = "";

    public interface GroupsCallback {
        void onGroupsLoaded(ArrayList<Contact> groups);
        void onError(String message);
    }

    public GroupsRequest(Context context, ProgressActivity progressActivity, String token) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.token = token;
    }

    /**
     * If a reply is not valid JSON, or a groups entry is not an object, the exception is printed
     * and no callback method runs. An empty groups array reaches onGroupsLoaded as an empty list.
     */
    public void fetchGroups(GroupsCallback callback) {
        VolleyResponse volleyResponse = new VolleyResponse(context, progressActivity);

        volleyResponse.postRequest(new HashMap<String, String>(), "numbers/add_numbers", token, new VolleyResponse.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<Contact> groups = new ArrayList<>();

                    JSONArray jsonArray = JsonUtil.getArray(jsonObject, "groups");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String id = JsonUtil.getString(item, "id");
                        String name = JsonUtil.getString(item, "name");
                        // total_number is read but its value is discarded, because Contact carries
                        // only id and name.
                        JsonUtil.getString(item, "total_number");

                        groups.add(new Contact(id, name));
                    }

                    // The list is complete before this call, and the groups keep their array
                    // order.
                    callback.onGroupsLoaded(groups);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                try {
                    JSONObject jsonObject = new JSONObject(error);
                    String message = JsonUtil.getString(jsonObject, "error");
                    callback.onError(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
