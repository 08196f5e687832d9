/*
 * Holds the context, progress view, request tag and result list for a groups request.
 * GroupsFetchListener fills the list and passes it to a GroupsListener.
 */
package app.contacts.movegroups.net;

import android.content.Context;

import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;

import java.util.ArrayList;

public class GroupsFetcher {

    public ProgressActivity progress;
    public String requestTag = "";
    public Context context;
    /**
     * Starts empty; GroupsFetchListener appends to it.
     */
    public ArrayList<Contact> groups = new ArrayList<>();

    public interface GroupsListener
    {
        void onGroupsLoaded(ArrayList<Contact> groups);

        void onGroupsFailed(String error);
    }

    public GroupsFetcher(Context context, ProgressActivity progress, String tag)
    {
        this.context = context;
        this.progress = progress;
        this.requestTag = tag;
    }
}
