/*
 * Opens the main screen once the activation alert is confirmed, always passing true under the
 * toSMS extra.
 */
package app.activation;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

public class MainNavigationListener implements View.OnClickListener {

    public final ActivationAccActivity activity;

    public MainNavigationListener(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, MainActivity.class)
                .putExtra("toSMS", true);

        activity.startActivity(intent);
        // Finishing after the start removes the activation screen, so going back from the main
        // screen does not return to it.
        activity.finish();
    }
}
