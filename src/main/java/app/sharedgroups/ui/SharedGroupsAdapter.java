/*
 * Fills a RecyclerView from a list of SharedUser items with three row kinds: a search header when
 * the item at position 0 has id "-1", a loading row for each null item, and swipeable user rows.
 * Header buttons and the row delete and edit panels call into the SharedGroupsActivity reached
 * through the listener, which must be a SharedGroupsDialogListener for any click or the paging
 * path to work. Binding the loading row while it is the last item asks the activity for the next
 * page, guarded by the activity's loader state. The items list and the global hidden-features list
 * are held by reference, so changes made elsewhere appear on the next bind.
 */
package app.sharedgroups.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;

import app.common.GlobalData;
import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.login.Endpoint;
import app.sharedgroups.CancelClickListener;
import app.sharedgroups.DeleteSharingClickListener;
import app.sharedgroups.SharedGroupsDialogListener;
import app.sharedusers.model.SharedUser;
import app.sharedusers.net.SharedUsersState;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SharedGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as the empty SharedGroupsListener, but every click handler and the paging path cast it
     * to SharedGroupsDialogListener to reach its activity.
     */
    public SharedGroupsListener listener;
    public ArrayList<SharedUser> items = new ArrayList<>();
    /**
     * Endpoints present in this list disable the matching swipe direction on user rows.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();
    public Context context;
    public int layoutId;
    /**
     * The layout most recently passed to onClose; a later close compares against it to decide
     * whether to close that row.
     */
    public SwipeLayout openSwipeLayout;

    public SharedGroupsAdapter(Context context, ArrayList<SharedUser> items, int layoutId, SharedGroupsListener listener) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        // This is GlobalData.hiddenFeatures itself, not a snapshot. Each bind checks its current
        // contents.
        this.permissions = GlobalData.hiddenFeatures;
    }

    @Override
    public int getItemCount() {
        // Counts the header and any null loading items as rows too.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = ViewUtil.inflate(parent, R.layout.activity_shared_groups_heder, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutId, parent, false);
            return new ItemHolder(view);
        } else {
            View view = ViewUtil.inflate(parent, R.layout.row_loading, parent, false);
            return new LoadingHolder(view);
        }
    }

    // 3 = search header (first item with id "-1"), 0 = loading row (null item), 1 = shared user row
    @Override
    public int getItemViewType(int position) {
        boolean isHeader = false;
        // Reading id of a null item throws, and the catch swallows it, so a null item falls
        // through to the loading type. Example: items ["-1" user, user A, null] give types 3, 1,
        // 0; an id "-1" item at position 2 would get type 1.
        try {
            String id = this.items.get(position).id;
            if (position == 0 && id.equals("-1")) {
                isHeader = true;
            }
        } catch (Exception exception) {}
        if (isHeader) {
            return 3;
        } else if (this.items.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final SharedUser sharedUser = (SharedUser) items.get(position);
            // A user row always holds a non-null item, but an item with id "-1" below position 0
            // is typed as a user row and its texts are left unset.
            if (sharedUser != null && !sharedUser.id.equals("-1")) {
                itemHolder.phoneText.setText(sharedUser.phone);
                itemHolder.dateText.setText(sharedUser.date);
                itemHolder.emailText.setText(sharedUser.email);
                itemHolder.permissionText.setText(sharedUser.permission);
            }
            itemHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The delete panel is pulled out from the left edge and the edit panel from the right
            // edge.
            itemHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));
            itemHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, itemHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));
            // The subusersSharedGroups entry turns off the left (delete) swipe and
            // subusersEditShare the right (edit) swipe; neither is turned back on in this method.
            if (permissions.contains(Endpoint.subusersSharedGroups)) {
                itemHolder.swipeLayout.setLeftSwipeEnabled(false);
            }
            if (permissions.contains(Endpoint.subusersEditShare)) {
                itemHolder.swipeLayout.setRightSwipeEnabled(false);
            }
            itemHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                // keeps only one row swiped open at a time
                @Override
                public void onClose(SwipeLayout layout) {
                    if (itemHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close && openSwipeLayout != null && openSwipeLayout != itemHolder.swipeLayout) {
                        openSwipeLayout.close(true, true);
                    }
                    // The layout that just closed becomes the reference for the next close.
                    openSwipeLayout = layout;
                }
            });
            // Each bind closes the row so a reused holder does not stay open from an earlier item.
            itemHolder.swipeLayout.close(true, true);
            // Closes the row, then asks for confirmation; the OK handler
            // DeleteSharingClickListener gets this row's user and the dialog, and the cancel
            // handler gets the dialog.
            itemHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemHolder.swipeLayout.close(true, true);
                    SharedGroupsListener sharedGroupsListener = SharedGroupsAdapter.this.listener;
                    SharedUser user = sharedUser;
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) sharedGroupsListener;
                    if (dialogListener != null) {
                        // The dialog is built with an empty title and message; the message is
                        // filled in afterwards from a string resource.
                        CustomAlertDialog dialog = new CustomAlertDialog(dialogListener.activity.context, "", "");
                        dialog.message = dialogListener.activity.context.getResources().getString(R.string.you_are_sure_to_delete_this_group_from_user);
                        dialog.okListener = new DeleteSharingClickListener(dialogListener, user, dialog);
                        dialog.cancelListener = new CancelClickListener(dialogListener, dialog);
                        dialog.show();
                        return;
                    }
                    // With a null listener this raises a NullPointerException.
                    throw null;
                }
            });
            itemHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the row first, then opens the shared-group dialog for this row's
                    // user; a null listener fails at dialogListener.activity with a
                    // NullPointerException.
                    itemHolder.swipeLayout.close(true, true);
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) SharedGroupsAdapter.this.listener;
                    SharedGroupsActivity.showSharedGroupDialog(dialogListener.activity, sharedUser);
                }
            });
        } else if (holder instanceof HeaderHolder) {
            final HeaderHolder headerHolder = (HeaderHolder) holder;
            // Opens the activity's group permission sheet, passing this header holder.
            headerHolder.permissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedGroupsListener sharedGroupsListener = SharedGroupsAdapter.this.listener;
                    HeaderHolder header = headerHolder;
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) sharedGroupsListener;
                    SharedGroupsActivity.showGroupPermissionSheet(dialogListener.activity, header);
                }
            });

            headerHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) listener;
                    SharedGroupsActivity activity = dialogListener.activity;
                    // hasNoUsers is set before validation, so it stays true even when the search
                    // is refused.
                    activity.hasNoUsers = true;
                    boolean validated = true;
                    // Search needs at least one filter: with groupId and access both empty a
                    // message is shown and nothing loads; if either holds text, the keyboard is
                    // hidden and the list reloads. Both fields must be non-null for equals to run.
                    if (activity.groupId.equals("") && dialogListener.activity.access.equals("")) {
                        Context context = dialogListener.activity.context;
                        ViewUtil.showMessage(context, R.string.Please_fill_in_at_least_one_field, context);
                        validated = false;
                    }
                    if (validated) {
                        Utils.hideKeyboard(dialogListener.activity.context);
                        dialogListener.activity.loadSharedGroups(true);
                    }
                }
            });
            headerHolder.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideKeyboard(SharedGroupsAdapter.this.context);
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) listener;
                    // Reset clears both selection lists, both filters and hasNoUsers before
                    // reloading, then puts the header texts back to their hint strings and hint
                    // color.
                    dialogListener.activity.groupSelections = new ArrayList<>();
                    dialogListener.activity.userSelections = new ArrayList<>();
                    dialogListener.activity.access = "";
                    dialogListener.activity.groupId = "";
                    dialogListener.activity.hasNoUsers = false;
                    dialogListener.activity.loadSharedGroups(true);
                    ViewUtil.setText(context, R.string.select_permission, headerHolder.permissionText);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, headerHolder.permissionText);
                    ViewUtil.setText(context, R.string.Group_title, headerHolder.groupText);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, headerHolder.groupText);
                }
            });
            headerHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View listener) {
                    // Hides the keyboard, then hands this header holder to the activity's user
                    // permission sheet.
                    Utils.hideKeyboard(context);
                    SharedGroupsListener sharedGroupsListener = SharedGroupsAdapter.this.listener;
                    HeaderHolder header = headerHolder;
                    SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) sharedGroupsListener;
                    SharedGroupsActivity.showUserPermissionSheet(dialogListener.activity, header);
                }
            });
        } else if (items.size() > 0 && items.get(items.size() - 1) == null) {
            // loading row reached: request the next page unless one is already loading or none is left
            SharedGroupsDialogListener dialogListener = (SharedGroupsDialogListener) listener;
            SharedUsersState loader = dialogListener.activity.loader;
            if (!loader.loading && loader.hasMore) {
                dialogListener.activity.loadSharedGroups(false);
            }
        }
    }

    /**
     * Holds just the loading-row view; binding it is what triggers loading the next page.
     */
    public class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the row's text views once, plus the swipe layout with its delete and edit panels,
     * whose ids match the ones addDrag uses.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView phoneText;
        public TextView dateText;
        public TextView emailText;
        public TextView permissionText;
        public SwipeLayout swipeLayout;
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;

        public ItemHolder(View view) {
            super(view);
            phoneText = view.findViewById(R.id.textViewPhone);
            emailText = view.findViewById(R.id.textViewEmail);
            dateText = view.findViewById(R.id.textViewDate);
            permissionText = view.findViewById(R.id.textViewPermission);
            LinearLayout itemLayout = view.findViewById(R.id.linearLayoutItem);
            LinearLayout permissionLayout = view.findViewById(R.id.linearLayoutPermission);
            swipeLayout = view.findViewById(R.id.swipe);
            deleteLayout = view.findViewById(R.id.linearLayoutDelete);
            editLayout = view.findViewById(R.id.linearLayoutEdit);
        }
    }

    /**
     * Holds the search header's filter texts, buttons and tappable fields; reset rewrites its
     * texts, and the permission sheets receive the whole holder.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView permissionText;
        public TextView groupText;
        public Button searchButton;
        public Button resetButton;
        public LinearLayout permissionLayout;
        public LinearLayout groupLayout;

        public HeaderHolder(View view) {
            super(view);
            permissionText = view.findViewById(R.id.textViewPermission);
            groupText = view.findViewById(R.id.textViewGroup);
            searchButton = view.findViewById(R.id.buttonSearch);
            resetButton = view.findViewById(R.id.buttonReset);
            permissionLayout = view.findViewById(R.id.linearLayoutPermission);
            groupLayout = view.findViewById(R.id.linearLayoutGroup);
        }
    }

    /**
     * Declares no methods; the adapter casts it to SharedGroupsDialogListener to reach the
     * activity.
     */
    public interface SharedGroupsListener {}
}
