/*
 * Leaves the activation flow for the home screen when the attached view is clicked.
 */
package app.activation;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Dashboard.HomeActivity;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

public class ActivationHomeListener implements View.OnClickListener {

    public final ActivationAccActivity activity;

    public ActivationHomeListener(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finishAffinity first finishes this activity and those below it in the task that share
        // its affinity, so the home screen started next is not stacked over the old screens.
        activity.finishAffinity();
        Intent intent = new Intent(activity.context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
