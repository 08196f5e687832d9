/*
 * Finishes the held ListStatusSMSActivity when the clicked view is tapped, closing that screen.
 */
package app.sms.status.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ListStatusSMSActivity activity;

    public FinishClickListener(ListStatusSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
