package app.ui.dashboard2;

import b.t.u;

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
    public final DashboardPresenter presenter;
    public final DashboardPresenter.DashboardCallback callback;

    public DashboardResponseHandler(DashboardPresenter presenter, DashboardPresenter.DashboardCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A JSONException anywhere, including a non-object array element, stops parsing; the
        // callback is then not called, and rows already added stay in presenter.items.
        try {

            JSONObject jsonObject = new JSONObject(response);

            JSONObject uniInfoJsonObject = u.b(jsonObject,"uinfo");
            String user_id = u.c(uniInfoJsonObject, "userid");
            String username = u.c(uniInfoJsonObject, "username");
            String email = u.c(uniInfoJsonObject, "email");
            String phone = u.c(uniInfoJsonObject, "phone");
            String gender = u.c(uniInfoJsonObject, "gender");
            String language = u.c(uniInfoJsonObject, "language");
            String full_name = u.c(uniInfoJsonObject, "full_name");
            String profile_pic = u.c(uniInfoJsonObject, "profile_pic");
            String balance = u.c(uniInfoJsonObject, "balance");

            JSONObject countyJsonObject = u.b(jsonObject,"country");
            String countryName = u.c(countyJsonObject, "name");

            JSONObject cityJsonObject = u.b(jsonObject,"city");
            String cityName = u.c(cityJsonObject, "name");

            JSONArray senderIdsJsonArray = u.a(jsonObject,"sender_ids");
            for (int i = 0; i < senderIdsJsonArray.length(); i++) {
                JSONObject senderJsonObject = senderIdsJsonArray.getJSONObject(i);
                String id = u.c(senderJsonObject, "id");
                String senderIdStr = u.c(senderJsonObject, "senderid");
                String userId = u.c(senderJsonObject, "userid");
                String status = u.c(senderJsonObject, "status");
                String mydefault = u.c(senderJsonObject, "mydefault");
                String addedDate = u.c(senderJsonObject, "added_date");
                String priority = u.c(senderJsonObject, "priority");
            }

            JSONArray groupsJsonArray = u.a(jsonObject,"groups");
            for (int i = 0; i < groupsJsonArray.length(); i++) {
                JSONObject groupJsonObject = groupsJsonArray.getJSONObject(i);
                String id = u.c(groupJsonObject, "id");
                String name = u.c(groupJsonObject, "name");
                String ownerid = u.c(groupJsonObject, "ownerid");
                String addedBy = u.c(groupJsonObject, "addedby");
                String addedType = u.c(groupJsonObject, "addedtype");
                String useCount = u.c(groupJsonObject, "use_count");
                String datetime = u.c(groupJsonObject, "datetime");
                String totalNumber = u.c(groupJsonObject, "total_number");
            }

            JSONObject mediaListJsonObject = u.b(jsonObject,"trans_list");
            String offset = u.c(mediaListJsonObject, "offset");

            JSONArray listRecordJsonArray = u.a(jsonObject,"records");
            for (int i = 0; i < listRecordJsonArray.length(); i++) {
                JSONObject recordJsonObject = listRecordJsonArray.getJSONObject(i);
                String id = u.c(recordJsonObject, "id");
                String fromUserid = u.c(recordJsonObject, "from_userid");
                String toUserid = u.c(recordJsonObject, "to_userid");
                String points = u.c(recordJsonObject, "points");
                String Dateadded = u.c(recordJsonObject, "date_added");
                String iptraced = u.c(recordJsonObject, "iptraced");
                String fullName = u.c(recordJsonObject, "full_name");
                String userName = u.c(recordJsonObject, "username");
                String phoneNumber = u.c(recordJsonObject, "phone");
            }


            // Of all the arrays read here, only sms_list entries become rows.
            JSONArray smsListJsonArray = u.a(jsonObject,"sms_list");
            for (int i = 0; i < smsListJsonArray.length(); i++) {
                JSONObject smsContentJsonObject = smsListJsonArray.getJSONObject(i);
                String smsContentSid = u.c(smsContentJsonObject, "content");
                String smsContentDatetime = u.c(smsContentJsonObject, "datetime");
                String smsContentSenderName = u.c(smsContentJsonObject, "sender_name");
                String smsContentTotalNumbers = u.c(smsContentJsonObject, "total_numbers");
                String smsContentTotalPoints = u.c(smsContentJsonObject, "total_points");

                // Rows are appended to presenter.items, which is not cleared here, so repeated
                // responses keep adding rows. The fifth value joins the count and the localized
                // word, e.g. total_numbers "12" gives "12 " followed by the R.string.number text.
                presenter.items.add(new OurService("", smsContentSid, smsContentDatetime, smsContentSenderName,
                        smsContentTotalNumbers + " " + presenter.context.getResources().getString(R.string.number),
                        "", smsContentTotalPoints));
            }

            // Called only after every section above has parsed.
            callback.onSuccess(presenter.items);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is not called on failure: the list area shows the error text instead.
     */
    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String errorStr = u.c(jsonObject,"error");
            presenter.progressView.showEmpty(errorStr, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
