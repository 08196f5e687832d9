/*
 * Shows the permission options as a single-choice list of rows, each with a title, a radio image
 * and a divider. A row is drawn as chosen when its contact id is found in selectedUsers by
 * findPosition. ItemClickListener replaces that list on each tap and redraws all rows.
 * selectedUsers starts as the dialog's own list and is read back by the save listener.
 */
package share.user.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;

import app.contacts.picker.Contact;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Contact> users;
    public ArrayList<Contact> selectedUsers;

    public UserListAdapter(Context context, ArrayList<Contact> users, ArrayList<Contact> selectedUsers) {
        this.users = users;
        this.context = context;
        this.selectedUsers = selectedUsers;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleText;
        public ImageView radioImage;
        public View dividerLine;

        public ViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.linearLaterItem);
            titleText = v.findViewById(R.id.textViewTitle);
            radioImage = v.findViewById(R.id.radioButton);
            dividerLine = v.findViewById(R.id.viewLine);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout parameters are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.dialogue_add_shared_user_item, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Contact contact = users.get(position);
        viewHolder.titleText.setText(contact.name);

        // Both branches set both colour and image, because recycled holders keep the look of the
        // row they last showed.
        if (findPosition(contact.id) != -1)
            try {

                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.radioImage.setImageResource(R.drawable.check_radio);

            } catch (Exception e) {
                Log.d("", e.toString());
            }
        else {
            ViewUtil.setTextColor(context, R.color.color_dark_gray, viewHolder.titleText);
            viewHolder.radioImage.setImageResource(R.drawable.uncheck);
        }

        // A new listener captures this position on each bind; a tap calls notifyDataSetChanged, so
        // every row rebinds with a current position.
        viewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
        // The divider is hidden only on the last row; with 3 users, that is position 2.
        if (users.size() - 1 == position)
            viewHolder.dividerLine.setVisibility(View.INVISIBLE);
        else
            viewHolder.dividerLine.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the index in selectedUsers of the entry whose id equals id, or -1 if none does; id
     * must be non-null, since equals is called on it. For example, with selection [B], B's id
     * gives 0 and any other id gives -1.
     */
    public final int findPosition(String id) {

        for (int i = 0; i < selectedUsers.size(); i++) {

            if (id.equals(selectedUsers.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The row count comes from users alone, so users must be non-null once the list is
        // attached.
        return users.size();
    }

}
