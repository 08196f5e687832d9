/*
 * Parses the groups response into Contact entries, adds them to the fetcher's list and hands that
 * list to the GroupsListener. An error response is reduced to its error field.
 */
package app.contacts.movegroups.net;

import app.contacts.picker.Contact;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsFetchListener implements VolleyResponse.ResponseCallback {

    public final GroupsFetcher.GroupsListener listener;
    public final GroupsFetcher fetcher;

    public GroupsFetchListener(GroupsFetcher fetcher, GroupsFetcher.GroupsListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A body of exactly "false" counts as no groups, and the listener is still called with
            // the current list.
            if (!result.equals("false")) {
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id = JsonUtil.getString(jsonObject, "id");
                    String name = JsonUtil.getString(jsonObject, "name");

                    // Entries are appended to the fetcher's existing list, so a second response
                    // through the same fetcher adds to the earlier groups.
                    fetcher.groups.add(new Contact(id, name));
                }
            }

            listener.onGroupsLoaded(fetcher.groups);
        } catch (JSONException e) {
            // On a parse error the listener is not called.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonResult = new JSONObject(response);

            String error = JsonUtil.getString(jsonResult, "error");
            listener.onGroupsFailed(error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
