/*
 * Opens SMSDetailsActivity for a tapped schedule row. It passes the SmsSchedule, the activity's
 * status code and its scheduled flag as intent extras.
 */
package app.sms.status.ui;

import android.content.Intent;

import app.login.Endpoint;
import app.sms.list.ScheduleListAdapter;
import app.sms.client.main.manage.status.model.SmsSchedule;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.SMSDetails.SMSDetailsActivity;

public class SmsDetailsOpener implements ScheduleListAdapter.ItemActionListener {
    public final ListStatusSMSActivity activity;

    public SmsDetailsOpener(ListStatusSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDetails(SmsSchedule schedule) {
        // Details open only when the activity's options do not contain Endpoint.smsDetails.
        // Otherwise the tap does nothing.
        if(!activity.options.contains(Endpoint.smsDetails)) {
            Intent intent = new Intent(activity.context, SMSDetailsActivity.class);
            // Putting the object in an extra needs SmsSchedule to be Serializable or Parcelable.
            intent.putExtra("resultConfirmObject", schedule);
            intent.putExtra("statusSMS", activity.statusCode);
            intent.putExtra("isScheduled", activity.scheduledSelected);
            activity.startActivity(intent);
        }
    }
}
