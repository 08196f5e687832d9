/*
 * Acts as the network response callback for one dashboard request, writing into the
 * DashboardPresenter it was built with. On success it parses the body as a JSON object and reads
 * its sections in a fixed order (user info, country, city, sender ids, groups, the transaction
 * offset, records and finally sms_list), then passes presenter.items to the callback. On failure
 * it parses an error body and shows its error text through the presenter's progress view. The
 * presenter's items list is the only state kept between calls, so several responses handled with
 * the same presenter add to the same list.
 */
package app.ui.dashboard;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

import app.ourservices.model.OurService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a dashboard JSON response into rows in the presenter's list and hands that list to the
 * callback.
 */
public class DashboardResponseHandler implements VolleyResponse.ResponseCallback{
    /**
     * Supplies the shared items list, the context used to look up the localized number word, and
     * the progress view used on failure.
     */
    public final DashboardPresenter presenter;
    /**
     * Receives presenter.items itself rather than a copy, so rows added by later responses show up
     * in the list the callback already holds.
     */
    public final DashboardPresenter.DashboardCallback callback;

    /**
     * Both references are final, so a handler stays bound to one presenter and one callback;
     * handlers built on the same presenter share its list.
     */
    public DashboardResponseHandler(DashboardPresenter presenter, DashboardPresenter.DashboardCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A JSONException anywhere, including a non-object array element, stops parsing; the
        // callback is then not called, and rows already added stay in presenter.items.
        try {

            // Throws JSONException when the body is not a JSON object, which goes straight to the
            // catch below with no rows added and no callback.
            JSONObject jsonObject = new JSONObject(response);

            JSONObject uniInfoJsonObject = JsonUtil.getObject(jsonObject,"uinfo");
            String user_id = JsonUtil.getString(uniInfoJsonObject, "userid");
            String username = JsonUtil.getString(uniInfoJsonObject, "username");
            String email = JsonUtil.getString(uniInfoJsonObject, "email");
            String phone = JsonUtil.getString(uniInfoJsonObject, "phone");
            String gender = JsonUtil.getString(uniInfoJsonObject, "gender");
            String language = JsonUtil.getString(uniInfoJsonObject, "language");
            String full_name = JsonUtil.getString(uniInfoJsonObject, "full_name");
            String profile_pic = JsonUtil.getString(uniInfoJsonObject, "profile_pic");
            String balance = JsonUtil.getString(uniInfoJsonObject, "balance");

            JSONObject countyJsonObject = JsonUtil.getObject(jsonObject,"country");
            String countryName = JsonUtil.getString(countyJsonObject, "name");

            JSONObject cityJsonObject = JsonUtil.getObject(jsonObject,"city");
            String cityName = JsonUtil.getString(cityJsonObject, "name");

            // Sender ids, groups and records are each walked element by element; an empty array
            // skips its loop and the next section is still read.
            JSONArray senderIdsJsonArray = JsonUtil.getArray(jsonObject,"sender_ids");
            for (int i = 0; i < senderIdsJsonArray.length(); i++) {
                JSONObject senderJsonObject = senderIdsJsonArray.getJSONObject(i);
                String id = JsonUtil.getString(senderJsonObject, "id");
                String senderIdStr = JsonUtil.getString(senderJsonObject, "senderid");
                String userId = JsonUtil.getString(senderJsonObject, "userid");
                String status = JsonUtil.getString(senderJsonObject, "status");
                String mydefault = JsonUtil.getString(senderJsonObject, "mydefault");
                String addedDate = JsonUtil.getString(senderJsonObject, "added_date");
                String priority = JsonUtil.getString(senderJsonObject, "priority");
            }

            JSONArray groupsJsonArray = JsonUtil.getArray(jsonObject,"groups");
            for (int i = 0; i < groupsJsonArray.length(); i++) {
                JSONObject groupJsonObject = groupsJsonArray.getJSONObject(i);
                String id = JsonUtil.getString(groupJsonObject, "id");
                String name = JsonUtil.getString(groupJsonObject, "name");
                String ownerid = JsonUtil.getString(groupJsonObject, "ownerid");
                String addedBy = JsonUtil.getString(groupJsonObject, "addedby");
                String addedType = JsonUtil.getString(groupJsonObject, "addedtype");
                String useCount = JsonUtil.getString(groupJsonObject, "use_count");
                String datetime = JsonUtil.getString(groupJsonObject, "datetime");
                String totalNumber = JsonUtil.getString(groupJsonObject, "total_number");
            }

            JSONObject transListJsonObject = JsonUtil.getObject(jsonObject,"trans_list");
            String offset = JsonUtil.getString(transListJsonObject, "offset");

            // records is looked up on the top-level object, beside trans_list, not inside it;
            // offset is the only value taken from trans_list.
            JSONArray listRecordJsonArray = JsonUtil.getArray(jsonObject,"records");
            for (int i = 0; i < listRecordJsonArray.length(); i++) {
                JSONObject recordJsonObject = listRecordJsonArray.getJSONObject(i);
                String id = JsonUtil.getString(recordJsonObject, "id");
                String fromUserid = JsonUtil.getString(recordJsonObject, "from_userid");
                String toUserid = JsonUtil.getString(recordJsonObject, "to_userid");
                String points = JsonUtil.getString(recordJsonObject, "points");
                String Dateadded = JsonUtil.getString(recordJsonObject, "date_added");
                String iptraced = JsonUtil.getString(recordJsonObject, "iptraced");
                String fullName = JsonUtil.getString(recordJsonObject, "full_name");
                String userName = JsonUtil.getString(recordJsonObject, "username");
                String phoneNumber = JsonUtil.getString(recordJsonObject, "phone");
            }


            // Of all the arrays read here, only sms_list entries become rows.
            JSONArray smsListJsonArray = JsonUtil.getArray(jsonObject,"sms_list");
            // Rows keep the order of sms_list and go after any rows already in the list, e.g. two
            // earlier rows plus three entries give five rows.
            for (int i = 0; i < smsListJsonArray.length(); i++) {
                JSONObject smsContentJsonObject = smsListJsonArray.getJSONObject(i);
                String smsContentText = JsonUtil.getString(smsContentJsonObject, "content");
                String smsContentDatetime = JsonUtil.getString(smsContentJsonObject, "datetime");
                String smsContentSenderName = JsonUtil.getString(smsContentJsonObject, "sender_name");
                String smsContentTotalNumbers = JsonUtil.getString(smsContentJsonObject, "total_numbers");
                String smsContentTotalPoints = JsonUtil.getString(smsContentJsonObject, "total_points");

                // Rows are appended to presenter.items, which is not cleared here, so repeated
                // responses keep adding rows. The fifth value joins the count and the localized
                // word, e.g. total_numbers "12" gives "12 " followed by the R.string.number text.
                presenter.items.add(new OurService("", smsContentText, smsContentDatetime, smsContentSenderName,
                        smsContentTotalNumbers + " " + presenter.context.getResources().getString(R.string.number),
                        "", smsContentTotalPoints));
            }

            // Called only after every section above has parsed.
            callback.onSuccess(presenter.items);

        } catch (JSONException e) {
            // Only the stack trace is printed; the progress view is left as it was and the
            // callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * The callback is not called on failure: the list area shows the error text instead.
     */
    @Override
    public void onFailure(String response) {
        try {
            // The failure body must itself be a JSON object; if it is not, the catch below runs
            // and no message is shown.
            JSONObject jsonObject = new JSONObject(response);
            String errorStr = JsonUtil.getString(jsonObject,"error");
            // The error text goes in as the first argument, with an empty string as the second.
            presenter.progressView.showEmpty(errorStr, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
