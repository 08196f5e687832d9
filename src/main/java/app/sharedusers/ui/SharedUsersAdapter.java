/*
 * Drives a RecyclerView of the users a group is shared with, from one list: a position-0 entry
 * with id "-1" is the search header, null entries are loading rows, and the rest are user rows.
 * Each user row is a swipe layout. Its left edge reveals delete, which asks for confirmation
 * before handing the user to DeleteSharingClickListener, and its right edge reveals edit, which
 * opens the share dialog. The header's search and reset buttons write the name and permission
 * filters onto the activity and reload, and binding a trailing loading row requests more users.
 * Every handler casts listener to SharedUsersActivityHolder to reach the activity.
 */
package app.sharedusers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;

import app.common.GlobalData;
import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.login.Endpoint;
import sharedusers.DeleteSharingClickListener;
import sharedusers.DismissDialogClickListener;
import sharedusers.SharedUsersActivityHolder;
import app.sharedusers.model.SharedUser;
import sharedusers.requests.SharedUsersRequest;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SharedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SharedUsersListener {

    }

    public ArrayList<SharedUser> sharedUsers = new ArrayList<>();
    /**
     * Endpoints in this list switch features off: groupDeleteSharing disables the delete swipe and
     * groupEditShare disables the edit swipe.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();
    public Context context;
    public int layoutId;
    public SharedUsersListener listener;
    /**
     * The row last reported through onClose; the swipe listener uses it to close a different row's
     * panel.
     */
    public SwipeLayout currentSwipeLayout;

    public SharedUsersAdapter(Context context, ArrayList<SharedUser> sharedUsers, int layoutId, SharedUsersListener listener) {
        this.sharedUsers = sharedUsers;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        // This is the same list object as GlobalData.hiddenFeatures, not a copy. If that field is
        // later reassigned, this adapter keeps the old list.
        permissions = GlobalData.hiddenFeatures;
    }

    @Override
    public int getItemCount() {
        return sharedUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // 3 is the header, 1 is a user row, and anything else is a loading row, as returned by
        // getItemViewType.
        if(type == 3){
            View itemView = ViewUtil.inflate(parent, R.layout.activity_shared_users_heder, parent, false);
            return new SharedUsersHeaderHolder(itemView);
        }
        else if(type == 1){
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new SharedUserItemHolder(itemView);
        }
        else{
            View itemView = ViewUtil.inflate(parent, R.layout.row_loading, parent, false);
            return new LoadingHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SharedUserItemHolder){
            final SharedUserItemHolder itemHolder  = (SharedUserItemHolder)holder;
            final SharedUser user = sharedUsers.get(position);
            // A "-1" entry past position 0 is typed as a user row. Its texts are skipped, but the
            // swipe and click handlers below are still attached.
            if(user != null && !user.id.equals("-1")) {
                itemHolder.phoneText.setText(user.phone);
                itemHolder.dateText.setText(user.date);
                itemHolder.emailText.setText(user.email);
                itemHolder.permissionText.setText( user.permission);
            }

            itemHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // A left drag reveals the delete panel and a right drag reveals the edit panel; the
            // click handlers for those same views are set further down.
            itemHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));
            itemHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));


            // Example: a list holding only groupEditShare leaves delete swipeable and blocks the
            // edit swipe.
            if(permissions.contains(Endpoint.groupDeleteSharing))
            itemHolder.swipeLayout.setLeftSwipeEnabled(false);
            if(permissions.contains(Endpoint.groupEditShare))
            itemHolder.swipeLayout.setRightSwipeEnabled(false);
            itemHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                    // keep only one row swiped open at a time
                    if(itemHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close){
                        // Closes the tracked row only when it is a different layout and this row's
                        // status is not yet Close.
                        if(currentSwipeLayout != null && currentSwipeLayout != itemHolder.swipeLayout){
                            currentSwipeLayout.close(true, true);
                        }
                    }
                    // Updated on every close callback, whichever branch ran above.
                    currentSwipeLayout = layout;
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }
            });
            // Each bound row starts closed, so a recycled holder doesn't show a panel left open
            // for another user.
            itemHolder.swipeLayout.close(true, true);

            itemHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the panel first so the row isn't left open behind the confirmation
                    // dialog.
                    itemHolder.swipeLayout.close(true, true);
                    SharedUsersActivityHolder activityHolder = (SharedUsersActivityHolder) listener;
                    CustomAlertDialog dialog = new CustomAlertDialog(activityHolder.activity.context, "", "");
                    dialog.message = activityHolder.activity.context.getResources().getString(R.string.you_are_sure_to_delete_this_user_from_group);
                    // The user captured at bind time is the one passed on when OK is pressed;
                    // DismissDialogClickListener handles cancel.
                    dialog.okListener = new DeleteSharingClickListener(activityHolder, user, dialog);
                    dialog.cancelListener = new DismissDialogClickListener(activityHolder, dialog);
                    dialog.show();
                }
            });
            itemHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemHolder.swipeLayout.close(true, true);
                    // Opens the share dialog for this existing share, the same dialog used to edit
                    // it.
                    SharedUsersActivity.showShareDialog(((SharedUsersActivityHolder) listener).activity, user);
                }
            });
        }
        else if(holder instanceof SharedUsersHeaderHolder){
            final SharedUsersHeaderHolder header = (SharedUsersHeaderHolder)holder;
            header.permissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the header holder along with the activity to the permissions sheet.
                    SharedUsersActivity.showPermissionsSheet(((SharedUsersActivityHolder) listener).activity, header);
                }
            });
            header.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = header.nameEditText.getText().toString();
                    SharedUsersActivity activity = ((SharedUsersActivityHolder) listener).activity;
                    // userFilter and searchActive are set before the empty check. They change even
                    // when the toast is shown and nothing is loaded.
                    activity.userFilter = name;
                    activity.searchActive = true;
                    // A search needs a name or at least one selected permission.
                    if (name.equals("") && activity.selectedPermissions.size() == 0) {
                        ViewUtil.showMessage(activity.context, R.string.Please_fill_in_at_least_one_field, activity.context);
                    } else {
                        Utils.hideKeyboard(activity.context);
                        activity.loadUsers(true);
                    }
                }
            });
            header.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideKeyboard(context);
                    SharedUsersActivity activity = ((SharedUsersActivityHolder) listener).activity;
                    // A fresh list replaces selectedPermissions instead of clearing the old one,
                    // so anything still holding the old list keeps its contents.
                    activity.selectedPermissions = new ArrayList<>();
                    // accessFilter is cleared here, but the search button never writes it; it sets
                    // only userFilter.
                    activity.accessFilter = "";
                    activity.userFilter = "";
                    activity.searchActive = false;
                    activity.loadUsers(true);
                    header.nameEditText.setText("");
                    // Restores the header's permission field to the hint text and hint colour.
                    ViewUtil.setText(context, R.string.select_permission, header.permissionText);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.permissionText);
                }
            });
        }
        else{
            // Only a null last entry counts as the paging trigger.
            if(sharedUsers.size() > 0 && sharedUsers.get(sharedUsers.size()-1) == null){
                SharedUsersActivity activity = ((SharedUsersActivityHolder) listener).activity;
                SharedUsersRequest request = activity.sharedUsersLoader;
                // load the next page only when idle and more pages remain
                if (!request.loading && request.hasMore) {
                    activity.loadUsers(false);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = false;
        try{
            String val = sharedUsers.get(position).id;
            if(position == 0 && val.equals("-1"))
                isHeader = true;
        }
        catch (Exception e){
            // loading rows are null and are not headers
        }
        if(isHeader)
            return 3;
        // Example: the list [header "-1", u1, u2, null] gives types 3, 1, 1, 0.
        return  sharedUsers.get(position) == null ? 0 : 1;
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds one user row. swipeLayout wraps the row together with the delete and edit panels it
     * reveals.
     */
    public class SharedUserItemHolder extends RecyclerView.ViewHolder {
        public TextView phoneText;
        public TextView emailText;
        public TextView dateText;
        public TextView permissionText;
        public SwipeLayout swipeLayout;
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;

        public SharedUserItemHolder(View itemView) {
            super(itemView);
            phoneText = (TextView)itemView.findViewById(R.id.textViewPhone);
            emailText = (TextView)itemView.findViewById(R.id.textViewEmail);
            dateText = (TextView)itemView.findViewById(R.id.textViewDate);
            permissionText = (TextView)itemView.findViewById(R.id.textViewPermission);
            LinearLayout itemLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutItem);
            LinearLayout permissionLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutPermission);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            deleteLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutDelete);
            editLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutEdit);
        }
    }

    /**
     * Holds the search header; a tap on the header's permission field hands this holder to the
     * permissions sheet.
     */
    public class SharedUsersHeaderHolder extends RecyclerView.ViewHolder {
        public EditText nameEditText;
        public TextView permissionText;
        public Button searchButton;
        public Button resetButton;
        public LinearLayout permissionLayout;

        public SharedUsersHeaderHolder(View view) {
            super(view);
            nameEditText = (EditText)view.findViewById(R.id.editTextName);
            permissionText = (TextView)view.findViewById(R.id.textViewPermission);
            searchButton = (Button)view.findViewById(R.id.buttonSearch);
            resetButton =  (Button)view.findViewById(R.id.buttonReset);
            permissionLayout = (LinearLayout)view.findViewById(R.id.linearLayoutPermission);
        }
    }
}
