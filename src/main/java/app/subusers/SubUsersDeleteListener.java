/*
 * Keeps the activity so that SubUsersDeleteResponse, which casts its callback to this class, can
 * reach the activity's progress view, toast helper and list reload.
 */
package app.subusers;

import app.subusers.requests.SubUsersRequest;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class SubUsersDeleteListener implements SubUsersRequest.DeleteCallback {

    public final SubUsersActivity activity;

    public SubUsersDeleteListener(SubUsersActivity activity) {
        this.activity = activity;
    }

}
