/*
 * Loads one sub-user's profile from the server and hands it to a ProfileFetchListener.
 * fetchProfile posts the id to the "subusers/subuser_view" endpoint through a fresh VolleyResponse
 * built from the shared context, progress view and token. A success reply is unpacked from its
 * "info" and "country" objects into a SubUserDetails for onProfileLoaded. A failure reply's
 * "error" text goes to onError.
 */
package subusers.profile.data;

import android.content.Context;
import android.util.Log;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.client.app.main.settings.subusers.profile.details.SubUserDetails;

public class ProfileFetcher {

    public Context context;

    /**
     * Passed to each VolleyResponse along with the context; what it shows during the request is
     * decided there.
     */
    public ProgressActivity progress;

    /**
     * Sent with every request; the constructor always replaces this empty default with its
     * argument.
     */
    public String authToken = "";

    public ProfileFetcher(Context context, ProgressActivity progress, String authToken) {
        this.context = context;
        this.progress = progress;
        this.authToken = authToken;
    }

    /**
     * userId is sent as "subuser_id". When a JSONException is thrown while reading a successful
     * reply, or anything is thrown while sending, the listener gets no callback at all. A caller
     * waiting on it then stays in its current state.
     */
    public void fetchProfile(String userId, final ProfileFetchListener action) {

        try {
            HashMap<String, String> params = new HashMap<>();

            params.put("subuser_id", userId);

            // A new VolleyResponse is built for each call, so repeated fetches share only the
            // three fields and no request objects.
            VolleyResponse volleyResponse = new VolleyResponse(context, progress);
            volleyResponse.postRequest(params, "subusers/subuser_view", authToken, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Every field of "info" is read, including ones the profile screen never
                        // shows, because SubUserDetails takes them all.
                        JSONObject infoJObject = JsonUtil.getObject(jsonObject, "info");
                        String userid = JsonUtil.getString(infoJObject, "userid");
                        String username = JsonUtil.getString(infoJObject, "username");
                        String email = JsonUtil.getString(infoJObject, "email");
                        String phone = JsonUtil.getString(infoJObject, "phone");
                        String parent_id = JsonUtil.getString(infoJObject, "parent_id");
                        String gender = JsonUtil.getString(infoJObject, "gender");
                        String language = JsonUtil.getString(infoJObject, "language");
                        String country_id = JsonUtil.getString(infoJObject, "country_id");
                        String city_id = JsonUtil.getString(infoJObject, "city_id");
                        String full_name = JsonUtil.getString(infoJObject, "full_name");
                        String dt_created = JsonUtil.getString(infoJObject, "dt_created");
                        String profile_pic = JsonUtil.getString(infoJObject, "profile_pic");
                        String usertype = JsonUtil.getString(infoJObject, "usertype");
                        String dob = JsonUtil.getString(infoJObject, "dob");
                        String user_code = JsonUtil.getString(infoJObject, "user_code");
                        String default_sender = JsonUtil.getString(infoJObject, "default_sender");
                        String client_key = JsonUtil.getString(infoJObject, "client_key");
                        String status = JsonUtil.getString(infoJObject, "status");
                        String balance = JsonUtil.getString(infoJObject, "balance");
                        String total = JsonUtil.getString(infoJObject, "total");
                        String priority = JsonUtil.getString(infoJObject, "priority");
                        String can_transfer = JsonUtil.getString(infoJObject, "can_transfer");
                        String role = JsonUtil.getString(infoJObject, "role");
                        String last_login = JsonUtil.getString(infoJObject, "last_login");
                        String last_logout = JsonUtil.getString(infoJObject, "last_logout");

                        // The readable country name comes from the top-level "country" object, not
                        // from "info", which carries only country_id.
                        JSONObject countryJObject = JsonUtil.getObject(jsonObject, "country");
                        String country = JsonUtil.getString(countryJObject, "name");

                        // All 26 arguments are String locals passed by position, so their order
                        // must follow the SubUserDetails constructor. The country name from the
                        // separate object goes last.
                        SubUserDetails userDetails = new SubUserDetails(
                                userid, username, email, phone, parent_id, gender, language, country_id,
                                city_id, full_name, dt_created, profile_pic,  usertype, dob, user_code,
                                default_sender, client_key, status, balance, total, priority, can_transfer,
                                role, last_login, last_logout, country
                        );

                        // Reached only after every read above has succeeded, so the listener never
                        // receives a partly built profile.
                        action.onProfileLoaded(userDetails);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String response) {

                    try {
                        // The failure body is read as JSON, and its "error" field is the text
                        // onError receives (VolleyResponse turns a body that is not JSON into
                        // the connection message).
                        JSONObject jsonObject = new JSONObject(response);
                        String error = JsonUtil.getString(jsonObject, "error");
                        // SubUserProfileBinder passes this text straight to the progress view's
                        // empty state.
                        action.onError(error);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches what is thrown while building or sending the request; it is only logged.
            Log.d("Exception", e.toString());

        }

    }


    /**
     * Implemented by SubUserProfileBinder. A reply that parses leads to one of these two calls,
     * and a reply that does not parse leads to neither.
     */
    public interface ProfileFetchListener {
        /**
         * The user profile details has been loaded from the server.
         * @param details The user details loaded from the server.
         */
        void onProfileLoaded(SubUserDetails details);

        /**
         * An error occurred while loading the user profile.
         * @param error The error message.
         */
        void onError(String error);
    }
}
