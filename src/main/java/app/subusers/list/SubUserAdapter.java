/*
 * Lists the actions available for one sub user and runs the one that is tapped. Each SubUserItem
 * supplies a title, an icon and a SubUserAction. A row click reads the current sheet and sub user
 * through the listener. It then starts the profile, shared groups or balance transfer screen, or
 * opens a dialog, and dismisses the bottom sheet. Rows are inflated from the layout id passed in,
 * which must contain the four views the view holder looks up.
 */
package app.subusers.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.dialog.CustomAlertDialog;
import app.subusers.DeleteSubUserClickListener;
import app.subusers.DismissClickListener;
import app.subusers.SubUsersOptionsCallback;
import app.subusers.dialogs.SubUserOptionListener;
import app.subusers.dialogs.SubUsersOptionsBottomSheet;
import app.subusers.model.SubUser;
import app.subusers.model.SubUserAction;
import app.subusers.model.SubUserItem;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SharedGroups.SharedGroupsActivity;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUserProfile.SubUserProfileActivity;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SubUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list, which is kept by
     * reference rather than copied.
     */
    public ArrayList<SubUserItem> items = new ArrayList<>();
    public Context context;
    public OnSubUserActionListener listener;
    /**
     * Layout inflated for every row; it must provide linearLayoutItem, textViewName, imageView and
     * viewLine.
     */
    public int layoutId;

    public SubUserAdapter(Context context, ArrayList<SubUserItem> items, int layoutId, OnSubUserActionListener listener) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new SubUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a SubUserViewHolder, so this check passes
        // for all rows of this adapter.
        if (holder instanceof SubUserViewHolder) {
            final SubUserViewHolder temp = ((SubUserViewHolder) holder);
            final SubUserItem item = items.get(position);
            temp.nameView.setText(item.title);
            temp.iconView.setImageResource(item.iconRes);

            // Only DeleteUser rows get the accent name color and an INVISIBLE divider, which keeps
            // its layout space but is not drawn.
            if (item.action == SubUserAction.DeleteUser) {
                ViewUtil.setTextColor(context, R.color.colorAccent, temp.nameView);
                temp.dividerView.setVisibility(View.INVISIBLE);
            }

            // A new click listener is attached on each bind, capturing that bind's item, so the
            // action run always matches the row's current data.
            temp.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be a SubUserOptionListener whose sheet callback is a
                    // SubUsersOptionsCallback, or this click throws ClassCastException. The sub
                    // user is read from the sheet at click time.
                    SubUsersOptionsBottomSheet sheet = ((SubUserOptionListener) listener).sheet;
                    SubUsersOptionsCallback callback = (SubUsersOptionsCallback) sheet.optionsCallback;
                    SubUser subUser = sheet.subUser;
                    // Every branch below dismisses the options bottom sheet after acting.
                    switch (item.action) {
                        case ShowUserInformation:
                            // The profile screen receives only the sub user's id, under the
                            // sub_user_id extra.
                            callback.activity.startActivity(new Intent(callback.activity.context, SubUserProfileActivity.class)
                                    .putExtra("sub_user_id", subUser.id));
                            callback.bottomSheet.dismiss();
                            break;
                        case EditUser:
                            SubUsersActivity.showDeleteDialog(callback.activity, subUser);
                            callback.bottomSheet.dismiss();
                            break;
                        case SharedGroups:
                            // The whole SubUser object is passed under subUsersObject, so SubUser
                            // must be Serializable or Parcelable to be put in the Intent.
                            callback.activity.startActivity(new Intent(callback.activity.context, SharedGroupsActivity.class)
                                    .putExtra("subUsersObject", subUser));
                            callback.bottomSheet.dismiss();
                            break;
                        case TransferBalance:
                            // The balance transfer screen is given only the sub user's phone
                            // number, under phoneNumber.
                            callback.activity.startActivity(new Intent(callback.activity.context, TransferBalanceActivity.class)
                                    .putExtra("phoneNumber", subUser.phone));
                            callback.bottomSheet.dismiss();
                            break;
                        case DeleteUser:
                            // Ask for confirmation before deleting the sub user
                            CustomAlertDialog dialog = new CustomAlertDialog(callback.activity.context, "", "");
                            dialog.message = callback.activity.context.getResources()
                                    .getString(R.string.You_are_sure_to_delete_this_user_from_your_list);
                            // OK deletes the user through DeleteSubUserClickListener, and Cancel
                            // only dismisses; both are bound to this same dialog.
                            dialog.okListener = new DeleteSubUserClickListener(callback, subUser, dialog);
                            dialog.cancelListener = new DismissClickListener(callback, dialog);
                            dialog.show();
                            // The sheet closes while the confirmation dialog stays open.
                            callback.bottomSheet.dismiss();
                            break;
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them instead
     * of searching the layout again.
     */
    public class SubUserViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView nameView;
        public ImageView iconView;
        public View dividerView;

        public SubUserViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.linearLayoutItem);
            this.nameView = itemView.findViewById(R.id.textViewName);
            this.iconView = itemView.findViewById(R.id.imageView);
            this.dividerView = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * This interface has no methods. The click code casts the listener to SubUserOptionListener
     * instead.
     */
    public interface OnSubUserActionListener {

    }

}
