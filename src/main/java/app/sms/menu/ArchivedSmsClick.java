/*
 * When SmsMenuFragment's archived row is tapped, starts ListStatusSMSActivity with the "type"
 * extra set to "archived". The intent uses fragment.context, which is set in onCreateView.
 */
package app.sms.menu;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class ArchivedSmsClick implements View.OnClickListener {
    public final SmsMenuFragment fragment;

    public ArchivedSmsClick(SmsMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, ListStatusSMSActivity.class);
        intent.putExtra("type", "archived");
        fragment.startActivity(intent);
    }
}
