/*
 * When the schedules row is tapped, starts ListStatusSMSActivity with the "type" extra
 * "SchedulesSMS". The intent is built from fragment.context, which is set in onCreateView.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class SchedulesSmsClick implements View.OnClickListener
{
    public final SmsMenuFragment fragment;

    public SchedulesSmsClick(SmsMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, ListStatusSMSActivity.class);
        intent.putExtra("type", "SchedulesSMS");
        fragment.startActivity(intent);
    }
}
