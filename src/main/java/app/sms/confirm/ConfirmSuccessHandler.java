/*
 * Handles a successful send reported through PointsRequest.Callback: it hides the progress overlay
 * and shows a success dialog whose message is the result string passed in. Confirming the dialog
 * returns RESULT_OK with a sendNewSMS flag to the caller and closes the confirm screen.
 */
package app.sms.confirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.dialog.CustomAlertDialog;
import app.sms.points.request.PointsRequest;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;
import com.lorlarix.uigtcandnew.R;

public class ConfirmSuccessHandler implements PointsRequest.Callback {

    public final ConfirmSMSActivity confirmActivity;

    public ConfirmSuccessHandler(ConfirmSMSActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onSendSuccess(String result) {
        confirmActivity.progressView.showContent();
        final CustomAlertDialog dialog = new CustomAlertDialog(confirmActivity.context, "",
                confirmActivity.context.getResources().getString(R.string.send_new_SMS));
        dialog.title = confirmActivity.context.getResources().getString(R.string.success);
        dialog.message = result;
        dialog.okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("sendNewSMS", true);
                // setResult has to come before finish for the result to reach the caller.
                confirmActivity.setResult(Activity.RESULT_OK, intent);
                confirmActivity.finish();
            }
        };
        dialog.show();
    }
}
