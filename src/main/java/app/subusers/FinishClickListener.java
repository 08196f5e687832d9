/*
 * Closes the sub-users activity by calling finish on it when the attached view is clicked.
 */
package app.subusers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class FinishClickListener implements View.OnClickListener {

    public final SubUsersActivity activity;

    public FinishClickListener(SubUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
