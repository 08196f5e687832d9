/*
 * Closes the activation screen when the attached view is clicked, by finishing its activity so the
 * activity beneath it in the back stack shows again.
 */
package app.activation;

import android.view.View;

import com.lorlarix.uigtcandnew.launchApp.ActivationAcc.ActivationAccActivity;

public class ActivationCloseListener implements View.OnClickListener {

    public final ActivationAccActivity activity;

    public ActivationCloseListener(ActivationAccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
