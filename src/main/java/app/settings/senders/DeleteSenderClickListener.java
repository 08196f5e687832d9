/*
 * Deletes one sender after the user confirms in a dialog. It shows the activity's loading state
 * and posts the sender's id to the delete endpoint under the activity tag.
 * AddSenderResponseHandler takes the reply: on success it shows the server message and reloads the
 * list, and on failure it restores the content and shows the error. The dialog is dismissed even
 * if building the request throws.
 */
package app.settings.senders;

import android.util.Log;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.settings.senders.model.SenderItem;
import app.settings.senders.request.AddSenderResponseHandler;
import app.settings.senders.request.SenderRequestContext;

import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;

import java.util.HashMap;

public class DeleteSenderClickListener implements View.OnClickListener {

  public final SendersActivityHolder holder;
  public final SenderItem sender;
  public final CustomAlertDialog dialog;

  public DeleteSenderClickListener(SendersActivityHolder holder, SenderItem sender, CustomAlertDialog dialog) {
    this.holder = holder;
    this.sender = sender;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    SendersIdsActivity activity = holder.activity;

    String senderId = sender.id;
    // Loading is shown first, and the response handler's failure path calls showContent to undo
    // it.
    activity.progressActivity.showLoading();
    // activity.tag becomes the log tag of the delete request.
    SenderRequestContext requestContext = new SenderRequestContext(activity.context, activity.progressActivity, activity.tag);
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put("sender_id", senderId);
      VolleyResponse vResp = new VolleyResponse(requestContext.context, requestContext.progress);
      vResp.postRequest(params, "cpanel/delete_sender", requestContext.tag,
      new AddSenderResponseHandler(requestContext, new SendersActivityRef(activity)));
    } catch (Exception e) {
      Log.d("Exception", e.toString());
    }
    dialog.dismiss();
  }
}
