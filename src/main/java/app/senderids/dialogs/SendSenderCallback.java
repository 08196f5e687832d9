/*
 * Handles the cpanel/proceed_sender reply. On success the dialog is dismissed and the url from the
 * JSON body is opened in WebViewActivity with an empty title; on failure the error field is shown
 * in a dialog while the add dialog stays open.
 */
package app.senderids.dialogs;

import android.content.Context;
import android.content.Intent;

import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Common.WebView.WebViewActivity;

import app.common.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSenderCallback implements VolleyResponse.ResponseCallback {
    private final AddSenderDialog dialog;

    public SendSenderCallback(AddSenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onSuccess(String response) {
        AddSenderDialog outer = dialog;
        try {
            outer.dismiss();
            outer.saveButton.hideLoading();
            JSONObject jsonObject = new JSONObject(response);
            String url = JsonUtil.getString(jsonObject, "url");
            Context context = outer.context;
            // Starts WebViewActivity from the context the dialog was built with.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override public void onFailure(String response) {
        AddSenderDialog outer = dialog;
        JSONObject jsonObject;
        try {
            // confirmed is still true here, so another save click posts the same proceed request
            // again.
            outer.saveButton.hideLoading();
            jsonObject = new JSONObject(response);
            String error = JsonUtil.getString(jsonObject, "error");
            Utils.showDialog(outer.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
