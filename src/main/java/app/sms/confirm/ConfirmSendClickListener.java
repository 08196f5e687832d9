/*
 * Validates an optional schedule and then submits the confirmed SMS job. When the activity expects
 * a date, sending needs a chosen time at least four minutes ahead. If no date is needed, or the
 * check passes, it shows a progress overlay, marks the shared parameter map as confirmed and posts
 * it to sms/process_sms, with ConfirmSuccessHandler reached through PointsResponseListener.
 */
package app.sms.confirm;

import android.util.Log;

import app.common.Utils;
import app.sms.points.request.PointsRequest;
import app.sms.points.request.PointsResponseListener;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ConfirmSendClickListener implements MyButton.ClickListener {

    public final ConfirmSMSActivity confirmActivity;

    public ConfirmSendClickListener(ConfirmSMSActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onClick() {
        boolean canSend = true;
        // Without a date requirement the checks are skipped and canSend stays true.
        if (confirmActivity.hasDate) {
            if (confirmActivity.scheduledDate == null) {
                Utils.showDialog(confirmActivity.context, confirmActivity.getResources().getString(R.string.select_date_alert));
                canSend = false;
            } else {
                final Calendar cal = Calendar.getInstance();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);
                long currentTimeMillis = cal.getTimeInMillis();
                // Four minutes ahead of now: at 10:00:00 the threshold is 10:04:00, so a schedule
                // of 10:03 gives a negative difference and is rejected, while 10:04 or later
                // passes.
                Date currentDate = new Date(currentTimeMillis + (4 * 60000));
                long timeInMillis2 = currentDate.getTime();
                if (confirmActivity.scheduledDate.getTime() - timeInMillis2 < 0) {
                    canSend = false;
                    Utils.showDialog(confirmActivity.context, confirmActivity.context.getResources().getString(R.string.It_must_be_five_minutes_before));
                }
            }
        }
        if (canSend) {
            confirmActivity.progressView.showState("TRANSPARENT", null, "", null, null, null);
            // Writes into the activity's own map, so params below is the same object and the flag
            // stays set in it afterwards.
            confirmActivity.apiParams.put("confirmed", "1");
            HashMap<String, String> params = confirmActivity.apiParams;
            try {
                // PointsRequest supplies the context, progress view and text read below; the
                // response listener receives it together with the success handler.
                PointsRequest pointsRequest = new PointsRequest(confirmActivity.context,
                        confirmActivity.progressView, confirmActivity.tag);
                ConfirmSuccessHandler successHandler = new ConfirmSuccessHandler(confirmActivity);
                try {
                    new VolleyResponse(pointsRequest.context, pointsRequest.progressActivity).postRequest(params,
                            "sms/process_sms", pointsRequest.text,
                            new PointsResponseListener(pointsRequest, successHandler));
                } catch (Exception e) {
                    // Failures here and in the outer catch are only logged; nothing else runs on
                    // this path.
                    Log.d("Exception", e.toString());
                }
            } catch (Exception e) {
                Log.d("", e.toString());
            }
        }
    }
}
