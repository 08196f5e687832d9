/*
 * Closes the held SharedUsersActivity when the view is clicked, by calling finish on the activity
 * reference fixed at construction.
 */
package sharedusers;

import android.view.View;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final SharedUsersActivity activity;

    public CloseActivityClickListener(SharedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
