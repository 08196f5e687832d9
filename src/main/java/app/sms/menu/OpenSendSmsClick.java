/*
 * When the send-SMS row is tapped, starts SendSMSActivity with no extras, unlike FileToSmsClick,
 * which adds "FileToSMS". The intent uses fragment.context, which is set in onCreateView.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

public class OpenSendSmsClick implements View.OnClickListener
{
    public final SmsMenuFragment fragment;

    public OpenSendSmsClick(SmsMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, SendSMSActivity.class);
        fragment.startActivity(intent);
    }
}
