/*
 * Handles the server reply to a proceed-recharge request. On success it closes the dialog and
 * opens WebViewActivity on the url field of the JSON reply. On failure it stops the button's
 * loader and shows the reply's error field in a dialog.
 */
package app.store.recharge;

import android.content.Intent;

import app.common.Utils;
import app.util.JsonUtil;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Common.WebView.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProceedResponseListener implements VolleyResponse.ResponseCallback {

    public final ConfirmRechargeDialog dialog;

    public ProceedResponseListener(ConfirmRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String result) {
        try {
            dialog.dismiss();
            dialog.saveButton.hideLoading();

            // Expects a JSON object body; a parse failure is caught below, so the dialog is
            // already closed but the web view is not opened.
            String urlString = JsonUtil.getString(new JSONObject(result), "url");

            Intent intent = new Intent(dialog.context, WebViewActivity.class);
            intent.putExtra("url", urlString);
            intent.putExtra("title", "");
            dialog.context.startActivity(intent);

            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            dialog.saveButton.hideLoading();

            // Failure bodies are also parsed as JSON; a non-JSON body only prints a stack trace,
            // after the loader is already hidden.
            JSONObject jsonObject = new JSONObject(result);
            String errorMessage = JsonUtil.getString(jsonObject, "error");
            Utils.showDialog(dialog.context, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
