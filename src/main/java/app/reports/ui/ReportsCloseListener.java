/*
 * Closes the reports screen on click by finishing the activity passed in at construction, holding
 * no other state.
 */
package app.reports.ui;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageSMS.Reports.ReportsActivity;

public class ReportsCloseListener implements View.OnClickListener {

    public final ReportsActivity reportsActivity;

    public ReportsCloseListener(ReportsActivity reportsActivity) {
        this.reportsActivity = reportsActivity;
    }

    @Override
    public void onClick(View view) {
        reportsActivity.finish();
    }
}
