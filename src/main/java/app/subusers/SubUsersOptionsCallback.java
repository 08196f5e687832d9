/*
 * Pairs the sub-users activity with the options bottom sheet. DeleteSubUserClickListener reads the
 * activity from here to build its request and reload the list.
 */
package app.subusers;

import app.subusers.dialogs.SubUsersOptionsBottomSheet;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;

public class SubUsersOptionsCallback implements SubUsersOptionsBottomSheet.OptionsCallback {

    public final SubUsersActivity activity;
    public final SubUsersOptionsBottomSheet bottomSheet;

    public SubUsersOptionsCallback(SubUsersActivity activity, SubUsersOptionsBottomSheet bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;

    }
}
