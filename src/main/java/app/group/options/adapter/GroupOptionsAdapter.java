/*
 * Renders the options dialog's menu items as rows and runs the tapped item's action. Each row
 * shows the item's label and icon, and the delete row is drawn in the accent color with its
 * divider hidden. On click the handler walks from the adapter's listener to the dialog, then to
 * the dialog's ManageGroupsDialogListener, and uses that listener's activity to open the numbers
 * screen, the edit or delete flow, the shared users screen or a group info dialog for the dialog's
 * group. After a handled action it dismisses the sheet through the listener's dialog reference.
 */
package app.group.options.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.group.menu.GroupMenuAction;
import app.group.menu.GroupMenuItem;
import app.group.options.GroupOptionsAdapterListenerImpl;
import app.group.options.GroupOptionsDialog;
import app.group.model.Group;
import app.managegroups.ui.ManageGroupsDialogListener;
import app.group.dialog.GroupInfoDialog;
import app.login.Endpoint;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.SharedUsers.SharedUsersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class GroupOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed in, not a copy; getItemCount reads its size on each call.
     */
    public ArrayList<GroupMenuItem> items = new ArrayList();
    public Context context;
    public int layoutId;
    /**
     * Must be a GroupOptionsAdapterListenerImpl at click time, since the handler casts it to reach
     * the dialog.
     */
    public GroupOptionsAdapterListener listener;

    public GroupOptionsAdapter(Context context, ArrayList<GroupMenuItem> items, int layoutId, GroupOptionsAdapterListener listener) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        return new GroupOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof GroupOptionViewHolder) {
            GroupOptionViewHolder optionHolder = (GroupOptionViewHolder) holder;
            final GroupMenuItem item = this.items.get(position);
            optionHolder.title.setText(item.label);
            optionHolder.icon.setImageResource(item.iconResId);
            // Only the delete item gets the accent text and invisible divider, marking it apart as
            // the last, destructive row.
            if(item.action == GroupMenuAction.DeleteGroup) {
                ViewUtil.setTextColor(context, R.color.colorAccent, optionHolder.title);
                optionHolder.divider.setVisibility(View.INVISIBLE);
            }
            optionHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both casts fail with ClassCastException if the listener or the dialog's
                    // listener is of another type; a null dialog listener instead fails on first
                    // use below.
                    GroupOptionsDialog dialog = ((GroupOptionsAdapterListenerImpl) listener).dialog;
                    ManageGroupsDialogListener groupsListener = (ManageGroupsDialogListener) dialog.listener;
                    Group group = dialog.groupObject;
                    switch (item.action) {
                        // An action without a case does nothing and leaves the dialog open.
                        case OpenGroupNumbers:
                            Intent intent = new Intent(groupsListener.activity.context, ValreTorActivity.class);
                            intent.putExtra(ValreTorActivity.groupExtraKey, group);
                            groupsListener.activity.startActivity(intent);
                            // Dismissing through the ManageGroupsDialogListener's dialog reference
                            // closes the options sheet after the new screen is started.
                            groupsListener.dialog.dismiss();
                            break;
                        case EditGroupName:
                            // Passes the row's adapter position in this menu, not an index into
                            // any group list.
                            ManageGroupsActivity.showEditDialog(groupsListener.activity, group, position);
                            groupsListener.dialog.dismiss();
                            break;
                        case DeleteGroup:
                            ManageGroupsActivity.confirmDeleteGroup(groupsListener.activity, group);
                            groupsListener.dialog.dismiss();
                            break;
                        case SharedGroup:
                            groupsListener.activity.startActivity(new Intent(groupsListener.activity.context, SharedUsersActivity.class)
                                    .putExtra("manageGroupsObject", group));
                            groupsListener.dialog.dismiss();
                            break;
                        case SharedGroupInformation:
                            // The info dialog opens only when getGroup is absent from the
                            // activity's permissions; when it is present the click does nothing
                            // and the sheet stays open.
                            if (!groupsListener.activity.permissions.contains(Endpoint.getGroup)) {
                                new GroupInfoDialog(groupsListener.activity.context, group).show();
                                groupsListener.dialog.dismiss();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Row views are looked up by id once per holder; the row layout must contain these ids with
     * these view types or the casts fail.
     */
    public class GroupOptionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView title;
        public ImageView icon;
        public View divider;
        public GroupOptionViewHolder(View v) {
            super(v);
            container  = (LinearLayout) v.findViewById(R.id.linearLayoutItem);
            title = (TextView) v.findViewById(R.id.textViewName);
            icon = (ImageView) v.findViewById(R.id.imageView);
            divider = v.findViewById(R.id.viewLine);
        }
    }

    /**
     * Empty marker type; the click handler relies on the concrete implementation's dialog field.
     */
    public interface GroupOptionsAdapterListener {

    }
}
