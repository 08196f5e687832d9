/*
 * Finishes the confirm screen when its view is clicked, through the activity reference given at
 * construction, without setting any result here.
 */
package app.sms.confirm;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.ConfirmSMS.ConfirmSMSActivity;

public class ConfirmCancelListener implements View.OnClickListener{

    public final ConfirmSMSActivity confirmActivity;

    public ConfirmCancelListener(ConfirmSMSActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onClick(View view) {
        confirmActivity.finish();
    }
}
