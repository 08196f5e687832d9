/*
 * Posts the login parameters to home/login through VolleyResponse and turns the JSON reply into
 * app state. That state is the phone-number rules in GlobalData.numberRules, the hidden endpoints
 * in GlobalData.hiddenFeatures and, for an active account, the saved user session. An inactive
 * account is sent to ActivationAccActivity with its credentials instead of reaching the listener.
 * Error replies are parsed for their error text and passed to onError. The routes list belongs to
 * the instance and is only ever added to, so a second login call on the same instance would append
 * to the first call's list.
 */
package app.login.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.GlobalData;
import app.common.SessionPrefs;
import app.login.Endpoint;
import app.sms.model.NumberRules;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the login request and stores the returned session.
 */
public class LoginService {

    /**
     * Used for string resources and to start activities; openActivation casts it to Activity.
     */
    public Context context;
    public ProgressActivity progress;
    /**
     * Passed unchanged to postRequest.
     */
    public String tag = "";
    /**
     * Filled from banned_areas, plus subusers for user type "2". The same list object is assigned
     * to GlobalData.hiddenFeatures, so later additions through this instance also appear there.
     */
    public ArrayList<Endpoint> routes;
    /**
     * Built from the constructor's context; saveUser stores the logged-in user through it.
     */
    public SessionPrefs session;

    public LoginService(Context mContext, ProgressActivity progress, String tag) {
        routes = new ArrayList<>();
        this.context = mContext;
        this.progress = progress;
        this.tag = tag;
        session = new SessionPrefs(this.context);
    }


    /**
     * An inactive account, or a JSONException in either callback, ends without calling either
     * method.
     */
    public interface LoginResultListener {
        void onSuccess();

        void onError(String error);
    }

    /**
     * checked is the remember-me flag passed to saveUser. params must hold gc_username and
     * gc_password, which are read back for the session and the activation screen.
     */
    public void login(final HashMap<String, String> params, final boolean checked, final LoginResultListener listener) {
        try {
            // The path here is a literal, not one of the Endpoint constants.
            new VolleyResponse(context, progress).postRequest(params, "home/login", tag, new VolleyResponse.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                        // Fields are read through JsonUtil; the checks below treat an empty string
                        // as "not sent".
                        String access = JsonUtil.getString(json, "access_token");
                        JSONObject jsUSerInfo = JsonUtil.getObject(json, "user_info");
                        String userId = JsonUtil.getString(jsUSerInfo, "userid");
                        String fullName = JsonUtil.getString(jsUSerInfo, "full_name");
                        String userName = JsonUtil.getString(jsUSerInfo, "username");
                        String email = JsonUtil.getString(jsUSerInfo, "email");
                        String profilePic = JsonUtil.getString(jsUSerInfo, "profile_pic");
                        String phone = JsonUtil.getString(jsUSerInfo, "phone");
                        String userType = JsonUtil.getString(jsUSerInfo, "usertype");
                        // Gender stays empty when none is sent. "F" maps to the localized Female
                        // string, and any other non-empty code maps to Male. Example: "X" gives
                        // the Male string.
                        String gender = "";
                        if (!JsonUtil.getString(jsUSerInfo, "gender").equals(""))
                            gender = JsonUtil.getString(jsUSerInfo, "gender").equals("F") ?
                                    context.getResources().getString(R.string.Female) :
                                    context.getResources().getString(R.string.Male);
                        String balance = JsonUtil.getString(jsUSerInfo, "balance");
                        String country = JsonUtil.getString(jsUSerInfo, "country_name");
                        String city = JsonUtil.getString(jsUSerInfo, "city_name");
                        // Flags arrive as strings, and only the exact text "1" counts as true.
                        // Example: "true" or "01" gives false.
                        boolean canTransfer = JsonUtil.getString(jsUSerInfo, "can_transfer").equals("1");
                        String language = "";
                        if (!JsonUtil.getString(jsUSerInfo, "language").equals(""))
                            language = JsonUtil.getString(jsUSerInfo, "language");
                        String status = JsonUtil.getString(jsUSerInfo, "status");
                        String defaultSender = JsonUtil.getString(jsUSerInfo, "default_sender");
                        boolean isActive = JsonUtil.getString(jsUSerInfo, "active").equals("1");
                        // phone_code, num_length and net_prefixes are read from the top level of
                        // the reply, not from user_info.
                        String phoneCode = JsonUtil.getString(json, "phone_code");
                        String numLength = JsonUtil.getString(json, "num_length");
                        int num_length = 0;
                        // Example: "8" gives 8 and "" gives 0; text that is not an integer makes
                        // parseInt throw NumberFormatException.
                        if (!numLength.equals("")) num_length = Integer.parseInt(numLength);
                        String net_prefixes = JsonUtil.getString(json, "net_prefixes");
                        // Replaced on every successful reply before the active check, so an
                        // inactive account's login also updates the shared rules.
                        GlobalData.numberRules = new NumberRules(phoneCode, num_length, net_prefixes);
                        // add endpoints
                        JSONArray jsonArray = JsonUtil.getArray(json, "banned_areas");
                        // Paths are added in array order, and a repeated path is added twice,
                        // since routes is a list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String area = jsonArray.getString(i);
                            Log.d("bannedAreas", area);
                            addRoute(area);
                        }
                        // Appended after the banned paths, so subusers appears twice if
                        // banned_areas already held subusers/index. The list is published before
                        // the active check, so an account sent to activation still sets hidden
                        // features.
                        if (userType.equals("2"))
                            // add subusers route
                            routes.add(Endpoint.subusers);
                        // cache the collected endpoints
                        GlobalData.hiddenFeatures = routes;
                        // save session
                        String mobile = params.get("gc_username");
                        // Credentials come from the request, not the reply, so the session stores
                        // what the user typed.
                        String password = params.get("gc_password");
                        // saveUser runs first, so the session is already stored when the
                        // listener's onSuccess starts MainActivity.
                        if (isActive) {
                            session.saveUser(access, email, phone, password, balance, userName, gender, fullName, profilePic, country, city, defaultSender, language, userId, userType, mobile, canTransfer, checked);
                            listener.onSuccess();
                        } else {
                            // Passes the typed credentials, not values from the reply, to the
                            // activation screen.
                            openActivation(userId, params.get("gc_username"), params.get("gc_password"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String response) {
                    JSONObject json;
                    try {
                        // A failure body that is not JSON ends in the catch below without calling
                        // onError.
                        json = new JSONObject(response);
                        // Example: a body of {"error":"Wrong password"} passes "Wrong password" to
                        // onError, which LoginResultHandler shows in a dialog.
                        String error = JsonUtil.getString(json, "error");
                        listener.onError(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while creating or posting the request are only logged, and the
            // listener is not told.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Starts ActivationAccActivity with the user id, phone number and password as extras, then
     * finishes the current activity. The cast needs context to be an Activity. If it fails, the
     * activation screen has already started and the exception is only logged.
     */
    private void openActivation(String user_id, String phone_number, String password) {
        try {
            Intent i = new Intent(context, ActivationAccActivity.class);
            i.putExtra("user_id", user_id);
            i.putExtra("phone_number", phone_number);
            i.putExtra("password", password);
            context.startActivity(i);
            ((Activity) context).finish();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Maps one banned_areas path to its Endpoint and appends it to routes. A string matching no
     * case adds nothing, even when it is a path in Endpoint. Example: "cpanel/recharge" adds
     * Endpoint.recharge, while "sms/process_sms" adds nothing.
     */
    private void addRoute(String path) {
        try {
            // A null path makes the string switch throw NullPointerException, which the catch
            // logs.
            switch (path) {
                //SMS
                case "dashboard/index":
                    routes.add(Endpoint.dashboard);
                    break;
                case "sms/send_sms":
                    routes.add(Endpoint.sendSMS);
                    break;

                case "sms/scheduled":
                    routes.add(Endpoint.scheduledSMS);
                    break;

                case "sms/pending":
                    routes.add(Endpoint.pendingSMS);
                    break;

                case "sms/failed":
                    routes.add(Endpoint.failedSMS);
                    break;

                case "sms/archives":
                    routes.add(Endpoint.archivesSMS);
                    break;

                case "sms/edit_schedule":
                    routes.add(Endpoint.editScheduleSMS);
                    break;

                case "sms/delete_schedule":
                    routes.add(Endpoint.deleteScheduleSMS);
                    break;

                case "sms/sms_details":
                    routes.add(Endpoint.smsDetails);
                    break;

                case "sms/rejected_numbers":
                    routes.add(Endpoint.rejectedNumbers);
                    break;
                //Numbers

                case "numbers/index":
                    routes.add(Endpoint.numbers);
                    break;
                case "numbers/groups_in_number":
                    routes.add(Endpoint.groupsInNumber);
                    break;

                case "numbers/add_numbers":
                    routes.add(Endpoint.addNumbers);
                    break;

                case "numbers/edit_number":
                    routes.add(Endpoint.editNumber);
                    break;

                case "numbers/delete_number_from_group":
                    routes.add(Endpoint.deleteNumber);
                    break;

                //Groups
                case "numbers/groups":
                    routes.add(Endpoint.groups);
                    break;

                case "numbers/add_group":
                    routes.add(Endpoint.addGroup);
                    break;

                case "numbers/edit_group":
                    routes.add(Endpoint.editGroup);
                    break;

                case "numbers/get_group":
                    routes.add(Endpoint.getGroup);
                    break;

                case "numbers/delete_group":
                    routes.add(Endpoint.deleteGroup);
                    break;

                case "numbers/group_shares":
                    routes.add(Endpoint.groupSharedUsers);
                    break;

                case "numbers/new_share":
                    routes.add(Endpoint.groupNewShare);
                    break;

                case "numbers/edit_share":
                    routes.add(Endpoint.groupEditShare);
                    break;

                case "numbers/delete_sharing":
                    routes.add(Endpoint.groupDeleteSharing);
                    break;


                //Subusers
                case "subusers/index":
                    routes.add(Endpoint.subusers);
                    break;

                case "subusers/add_subuser":
                    routes.add(Endpoint.addSubuser);
                    break;

                case "subusers/edit_subuser":
                    routes.add(Endpoint.editSubuser);
                    break;

                case "subusers/subuser_view":
                    routes.add(Endpoint.infoSubuser);
                    break;

                case "subusers/delete_subuser":
                    routes.add(Endpoint.deleteSubuser);
                    break;

                case "subusers/shared_groups":
                    routes.add(Endpoint.subusersSharedGroups);
                    break;

                case "subusers/new_share":
                    routes.add(Endpoint.subusersNewShare);
                    break;

                case "subusers/edit_share":
                    routes.add(Endpoint.subusersEditShare);
                    break;

                case "subusers/delete_sharing":
                    routes.add(Endpoint.subusersDeleteSharing);
                    break;


                // move groups
                case "numbers/move_groups":
                    routes.add(Endpoint.moveGroups);
                    break;

                // add ported numbers
                case "numbers/add_ported":
                    routes.add(Endpoint.addPortedNumber);
                    break;


                //SenderIDs
                case "cpanel/sender_ids":
                    routes.add(Endpoint.senderIds);
                    break;

                case "cpanel/add_sender":
                    routes.add(Endpoint.addSenderId);
                    break;

                case "cpanel/edit_sender":
                    routes.add(Endpoint.editSenderId);
                    break;

                case "cpanel/delete_sender":
                    routes.add(Endpoint.deleteSenderId);
                    break;
                case "cpanel/profile":
                    routes.add(Endpoint.profile);
                    break;

                case "cpanel/update_profile":
                    routes.add(Endpoint.updateProfile);
                    break;


                case "cpanel/change_password":
                    routes.add(Endpoint.changePassword);
                    break;

                case "cpanel/get_cities":
                    routes.add(Endpoint.getCities);
                    break;

                case "cpanel/trans_balance":
                    routes.add(Endpoint.transBalance);
                    break;

                case "cpanel/tracker":
                    routes.add(Endpoint.tracker);
                    break;


                case "cpanel/recharge":
                    routes.add(Endpoint.recharge);
                    break;
                case "cpanel/calculate_price":
                    routes.add(Endpoint.calculatePrice);
                    break;
                // This is the last case, so cpanel/get_notifications, cpanel/confirm_recharge and
                // cpanel/proceed_recharge add nothing.
                case "cpanel/change_language":
                    routes.add(Endpoint.changeLanguage);
                    break;
            }
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
