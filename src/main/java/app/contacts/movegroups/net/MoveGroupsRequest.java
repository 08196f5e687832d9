/*
 * Sends a move request to the numbers/move_groups endpoint and turns the JSON reply into
 * MoveRequestCallback calls. The same method serves both steps of a move: the first call passes an
 * empty confirmed value, and the confirm dialog calls it again with a non-empty one. A successful
 * reply yields the group name, user name and success fields, and a failed one yields the error
 * field. The constructor's context, progress view and tag are passed to VolleyResponse for each
 * request.
 */
package app.contacts.movegroups.net;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveGroupsRequest {

    public ProgressActivity progress;
    public String requestTag = "";
    public Context context;

    public interface MoveRequestCallback
    {
        void onMoveSucceeded(String groupName, String userName, String success);
        void onMoveFailed(String message);
    }

    public void moveGroup(String groupId, String userName, String confirmed, MoveRequestCallback callback)
    {
        try
        {
            HashMap<String, String> values = new HashMap<>();
            values.put("group_id", groupId);
            values.put("user", userName);

            // Only a non-empty value adds the confirmed key, so the first request carries just
            // group_id and user.
            if(!confirmed.equals(""))
            values.put("confirmed", confirmed);

            VolleyResponse response = new VolleyResponse(context, progress);
            response.postRequest(values, "numbers/move_groups", requestTag, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        String groupName = JsonUtil.getString(jsonObject, "group_name");
                        String userName = JsonUtil.getString(jsonObject, "username");
                        String success = JsonUtil.getString(jsonObject, "success");

                        // When the reply is not valid JSON, the code only prints a stack trace and
                        // no callback runs.
                        callback.onMoveSucceeded(groupName, userName, success);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        String error = JsonUtil.getString(jsonObject, "error");
                        callback.onMoveFailed(error);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Exceptions thrown while building or sending the request are only logged, and no
            // callback runs.
            Log.d("Exception", e.toString());
        }
    }

    public MoveGroupsRequest(Context context, ProgressActivity progress, String tag)
    {
        this.context = context;
        this.progress = progress;
        this.requestTag = tag;
    }

}
