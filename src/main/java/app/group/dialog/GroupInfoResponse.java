/*
 * Parses the numbers/get_group reply for GroupInfoDialog. On success it switches the progress view
 * to content and writes the name, the date, the total and a combined "added by" line. On failure
 * it shows the server's "error" text in a dialog. A JSON parse error is only printed, and by then
 * the progress view has already left loading.
 */
package app.group.dialog;

import android.annotation.SuppressLint;

import app.common.Utils;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoResponse implements VolleyResponse.ResponseCallback {
    public final GroupInfoDialog dialog;

    public GroupInfoResponse(GroupInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The "added by" text is built by concatenation rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(String result) {
        try {
            // Switched before parsing, so a malformed reply still leaves the loading state.
            dialog.progress.showContent();
            JSONObject jsonObject = new JSONObject(result);
            String groupName = JsonUtil.getString(jsonObject, "name");
            String addedDate = JsonUtil.getString(jsonObject, "datetime");
            String addedPhone = JsonUtil.getString(jsonObject, "phone");
            String addedEmail = JsonUtil.getString(jsonObject, "email");
            String addedBy = JsonUtil.getString(jsonObject, "username");
            String totalNumber = JsonUtil.getString(jsonObject, "total_number");

            dialog.groupNameText.setText(groupName);
            dialog.addedDateText.setText(addedDate);
            dialog.totalNumberText.setText(totalNumber);
            // For username U, phone P and email E, this shows "U (P) E".
            dialog.addedByText.setText(addedBy + " (" + addedPhone + ") " + addedEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            // As on success, the progress view is restored before the error is parsed and shown.
            dialog.progress.showContent();
            JSONObject jsonObject = new JSONObject(result);
            String error = JsonUtil.getString(jsonObject, "error");
            Utils.showDialog(dialog.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
