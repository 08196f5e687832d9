/*
 * When the failed row is tapped, starts ListStatusSMSActivity with the "type" extra "Failed", with
 * its capital F as written. The intent is built from fragment.context, which is set in
 * onCreateView.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class FailedSmsClick implements View.OnClickListener
{
    public final SmsMenuFragment fragment;

    public FailedSmsClick(SmsMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, ListStatusSMSActivity.class);
        intent.putExtra("type", "Failed");
        fragment.startActivity(intent);
    }
}
