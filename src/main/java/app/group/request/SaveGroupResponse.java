package app.group.request;

import app.common.Utils;
import app.managegroups.ui.SaveGroupSession;

import b.t.u;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save-group reply through a SaveGroupSession. Any other callback type makes both
 * methods throw ClassCastException.
 */
public class SaveGroupResponse implements VolleyResponse.ResponseListener {
    public final SaveGroupRequest.SaveGroupCallback callback;

    public SaveGroupResponse(SaveGroupRequest outer, SaveGroupRequest.SaveGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String success = u.c(jsonObject, "success");
            SaveGroupSession savePortedNumberSession = ((SaveGroupSession) this.callback);
            // The listener receives the server's success text, not the name typed in the dialog.
            savePortedNumberSession.outer.dialog.listener.onGroupNameSaved(success);
            savePortedNumberSession.outer.dialog.setSaved(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String error = u.c(jsonObject, "error");
            SaveGroupSession savePortedNumberSession = ((SaveGroupSession) this.callback);
            // The dialog's content view is restored before the error dialog appears, so it does
            // not stay in its progress state.
            savePortedNumberSession.outer.dialog.progress.showContent();
            Utils.showDialog(savePortedNumberSession.outer.dialog.context, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
