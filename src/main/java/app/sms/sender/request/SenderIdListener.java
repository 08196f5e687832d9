/*
 * Parses the sender-id setup reply into the owning SenderIdRequest's lists and hands the result to
 * the send screen. Each sender id entry may become the preselected default, and active ones become
 * choices. If none matched the stored default, active ids owned by userid "0" are preselected
 * instead. Groups become labelled contacts, and the number rules plus the counterjs string
 * complete the callback. Errors pass the server's "error" text to onSenderIdsError.
 */
package app.sms.sender.request;

import android.util.Log;

import app.util.JsonUtil;

import app.common.SessionPrefs;
import app.contacts.picker.Contact;
import app.contacts.picker.GroupInfo;
import app.sms.model.NumberRules;
import app.sms.model.SenderIdInfo;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SenderIdListener implements VolleyResponse.ResponseCallback {

    public final SenderIdRequest owner;
    public final SenderIdRequest.Callback callback;

    public SenderIdListener(SenderIdRequest senderIdRequest, SenderIdRequest.Callback callback) {
        owner = senderIdRequest;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        try {

            JSONObject object = new JSONObject(response);

            Log.d("result",response);

            JSONArray senderIds = JsonUtil.getArray(object,"sender_ids");

            // Records whether any entry matched the stored default, which decides between that
            // match and the fallback below.
            boolean isSelected = false;

            for (int i = 0; i < senderIds.length(); i++){
                JSONObject entry = senderIds.getJSONObject(i);
                String id = JsonUtil.getString(entry,"id");
                String senderId = JsonUtil.getString(entry,"senderid");
                String userId = JsonUtil.getString(entry,"userid");
                String status = JsonUtil.getString(entry,"status");
                String mydefault = JsonUtil.getString(entry,"mydefault");
                String added_date = JsonUtil.getString(entry,"added_date");
                String priority = JsonUtil.getString(entry,"priority");

                SenderIdInfo info = new SenderIdInfo(userId,status,mydefault,added_date,priority);

                SessionPrefs prefs = owner.preferences;
                // The comparison uses the entry's id, not its senderid text; the default is read
                // once per entry from the session preferences.
                String defaultSenderID = prefs.pref.getString(prefs.keyDefaultSender, "");

                // A default match is selected even when its status is not "1", so it can be
                // selected without appearing in senderIds.
                if(defaultSenderID.equals(id)){
                    owner.selectedSenderIds.add(new Contact(id, senderId,info));
                    isSelected =  true;
                }

                if(status.equals("1")) //status == active
                    owner.senderIds.add(new Contact(id, senderId,info));


            }

            // no stored default matched: select the sender ids whose userId is "0"
            if(!isSelected){
                // The scan covers only senderIds, so the fallback picks from active entries; the
                // selected copies carry a null tag instead of the SenderIdInfo.
                for(int i = 0; i< owner.senderIds.size(); i++){

                    String name = owner.senderIds.get(i).name;
                    String id = owner.senderIds.get(i).id;
                    if(owner.senderIds.get(i).tag instanceof SenderIdInfo)
                    if(((SenderIdInfo)owner.senderIds.get(i).tag).userId.equals("0"))
                        owner.selectedSenderIds.add(new Contact(id, name,null));
                }
            }

            JSONArray groups = JsonUtil.getArray(object,"groups");

            for (int i = 0; i < groups.length(); i++){
                JSONObject entry = groups.getJSONObject(i);
                String id = JsonUtil.getString(entry,"id");
                String name = JsonUtil.getString(entry,"name");
                String total_number = JsonUtil.getString(entry,"total_number");
                GroupInfo info = new GroupInfo(total_number);

                // The label adds the member count: for example, name "Staff" with total_number
                // "12" becomes "Staff (12)".
                owner.groups.add(new Contact(id, name + " ("+total_number+")",info));


            }

            String phone_code = JsonUtil.getString(object,"phone_code");
            // num_length arrives as a string and is parsed to an int for NumberRules.
            int num_length = Integer.parseInt(JsonUtil.getString(object,"num_length"));
            String net_prefixes = JsonUtil.getString(object,"net_prefixes");
            final NumberRules numberRules = new NumberRules(phone_code,num_length,net_prefixes);
            // The callback receives senderIds and groups; selectedSenderIds stays only on the
            // owner.
            String CounterJs = JsonUtil.getString(object,"counterjs");

            ((SendSMSActivity.SenderIdsCallback)callback).onSenderIdsLoaded(owner.senderIds,owner.groups,numberRules,CounterJs);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response) {
        try {

            JSONObject object = new JSONObject(response);
            // The callback must be a SendSMSActivity.SenderIdsCallback; the cast happens on both
            // paths.
            String error = JsonUtil.getString(object,"error");
            ((SendSMSActivity.SenderIdsCallback)callback).onSenderIdsError(error);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
