/*
 * Click handler that starts SendSMSActivity, using the dashboard fragment's activity field as
 * context and the fragment itself to launch it.
 */
package app.ui.dashboard;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;

public class SendSmsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public SendSmsClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.activity, SendSMSActivity.class));
    }
}
