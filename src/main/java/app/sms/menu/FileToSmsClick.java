/*
 * When the file-to-SMS row is tapped, starts SendSMSActivity with the "FileToSMS" extra set to the
 * string "1". That extra is what sets this intent apart from OpenSendSmsClick's plain launch.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

public class FileToSmsClick implements View.OnClickListener
{
    public final SmsMenuFragment fragment;

    public FileToSmsClick(SmsMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.context, SendSMSActivity.class);
        intent.putExtra("FileToSMS", "1");
        fragment.startActivity(intent);
    }
}
