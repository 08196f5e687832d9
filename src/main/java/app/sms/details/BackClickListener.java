/*
 * Finishes the SMS details activity when its back control is tapped; it keeps only the activity
 * reference it was given.
 */
package app.sms.details;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.SMSDetails.SMSDetailsActivity;

public class BackClickListener implements View.OnClickListener {
    public final SMSDetailsActivity activity;

    public BackClickListener(SMSDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
