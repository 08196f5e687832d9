/*
 * Click handler for the back control that finishes OurServicesActivity.
 */
package app.ourservices.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Dashboard.HomeFragment.OurServices.OurServicesActivity;

public class OurServicesBackListener implements View.OnClickListener {
    public final OurServicesActivity activity;

    public OurServicesBackListener(OurServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() closes only this activity and returns to the screen that launched it.
        activity.finish();
    }
}
