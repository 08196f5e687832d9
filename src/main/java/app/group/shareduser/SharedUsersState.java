/*
 * Holds the context, progress view, group id and growing list of shared users for one
 * shared-groups load, read and filled by SharedUsersResponseHandler. The constructor opens an
 * editor on the "myPref" preferences and applies it with no changes.
 */
package app.group.shareduser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.group.sharedmodel.SharedUser;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class SharedUsersState {
    public Context context;
    public ProgressActivity progressActivity;
    public String groupId = "";
    /**
     * Filled by the response handler, which appends and never clears.
     */
    public ArrayList<SharedUser> users = new ArrayList<>();

    public SharedUsersState(Context context, ProgressActivity progressActivity, String groupId) {
        this.context = context;
        this.progressActivity = progressActivity;
        this.groupId = groupId;
        @SuppressLint("CommitPrefEdits")
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("myPref", 0).edit();
        prefEditor.apply();
    }

    /**
     * Empty marker type; the response handler casts the instance to GroupsLoadedHandler.
     */
    public interface SharedUsersCallback {

    }
}
