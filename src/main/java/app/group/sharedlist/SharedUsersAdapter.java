/*
 * Lists groups shared with the user as tappable rows. Each row shows the group title and, when
 * non-empty, a subtitle naming who added it. Tapping a row opens ValreTorActivity for a Group
 * built from the row's id and title, reaching the context and the rights list through the
 * listener, which must be a GroupRowCallbackAdapter. Exceptions raised while binding are logged
 * and leave the row partly filled.
 */
package app.group.sharedlist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.group.sharedmodel.SharedUser;
import app.login.Endpoint;
import app.group.model.Group;
import app.numbers.dialog.GroupRowCallbackAdapter;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SharedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<SharedUser> users = new ArrayList();
    public Context context;
    public int layoutId;
    public SharedUsersListener listener;


    public SharedUsersAdapter(Context context, ArrayList<SharedUser> users, int layoutId, SharedUsersListener listener) {
        this.users = users;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        return new SharedUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Catches failures such as a null title or subtitle during binding; the click cast runs
        // later, outside this try.
        try {
            if(holder instanceof SharedUserViewHolder) {
                SharedUserViewHolder userHolder = (SharedUserViewHolder) holder;
                final SharedUser user = this.users.get(position);
                userHolder.title.setText(user.title);
                // Hidden first so a recycled holder never keeps the subtitle of a previous row; it
                // is shown again only for a non-empty subtitle.
                userHolder.shared.setVisibility(View.GONE);
                userHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cast at click time, so a listener of another type fails only when a row
                        // is tapped.
                        GroupRowCallbackAdapter callback = (GroupRowCallbackAdapter) listener;
                        // Opening the numbers of a group needs the "groups" right
                        if (!callback.dialog.rights.contains(Endpoint.groups)) {
                            // Only id and title are known from the row, so the four other fields
                            // are empty strings.
                            Group group = new Group(user.groupId, user.title, "", "", "", "");
                            Intent intent = new Intent(callback.dialog.context, ValreTorActivity.class);
                            intent.putExtra(ValreTorActivity.groupExtraKey, group);
                            callback.dialog.context.startActivity(intent);
                        }
                    }
                });
                // Example: a subtitle of "" keeps the view GONE, while any other text is set and
                // made visible.
                if (! user.subtitle.equals("")) {
                    userHolder.shared.setText(user.subtitle);
                    userHolder.shared.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            Log.d("onBindViewHolder", ex.toString());
        }
    }

    /**
     * Looks up the title, subtitle and clickable container by id once per holder.
     */
    public class SharedUserViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView title;
        public TextView shared;
        public SharedUserViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.textViewTitle);
            shared = (TextView) itemView.findViewById(R.id.textViewShared);
            container = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
        }
    }

    public interface SharedUsersListener {
    }
}
