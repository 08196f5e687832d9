package subusers.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Utils;
import app.ui.datepicker.DatePickerSheet;
import app.login.Endpoint;
import app.subusers.SubUsersHolderListener;
import app.subusers.model.SubUser;
import app.subusers.requests.SubUsersPagingState;
import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * The recycler view adapter used to show the sub-users in the {@link SubUsersActivity}.
 */
public class SubUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declares no methods. The click handlers cast the listener to SubUsersHolderListener to reach
     * the activity, so any other implementation fails with ClassCastException on the first click.
     */
    public interface SubUserActionListener {
    }

    public ArrayList<SubUser> items = new ArrayList<>();

    public Context context;
    public int layoutResId;
    /**
     * Holds the date picked in the header as yyyy-MM-dd, set by DateChangedListener. It is empty
     * when nothing is picked or after reset.
     */
    public String dateFilter = "";
    public SubUserActionListener listener;

    /**
     * A null item is a loading row. An item with id "-1" at position 0 is the search header. Every
     * other item is a user row.
     */
    private final static int TYPE_LOADING = 0;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_HEADER = 3;


    public SubUsersAdapter(Context context, ArrayList<SubUser> items, int layoutResId, SubUserActionListener listener) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For the null loading row, reading id throws NullPointerException. The catch lets it fall
        // through to the null check below.
        try {
            String id = items.get(position).id;
            // An id of "-1" becomes a header only at position 0. Elsewhere it is typed as an item,
            // and binding skips it.
            if (position == 0 && id.equals("-1"))
                return TYPE_HEADER;
        }
        catch (Exception e){
            // A null item marks the loading row
        }
        return items.get(position) == null ? TYPE_LOADING : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {

            View view = ViewUtil.inflate(parent, R.layout.activity_sub_users_heder, parent, false);
            return new HeaderViewHolder(view);

        } else {

            RecyclerView.ViewHolder viewHolder;
            LayoutInflater layoutInflater;
            // User rows use the layout given to the constructor; loading rows use a fixed layout.
            if (viewType == TYPE_ITEM) {
                layoutInflater = LayoutInflater.from(context);
                View v = layoutInflater.inflate(layoutResId, parent, false);

                viewHolder = new ItemViewHolder(v);
            } else {
                View v = ViewUtil.inflate(parent, R.layout.row_loading, parent, false);
                viewHolder = new LoadingViewHolder(v);
            }
            return viewHolder;
        }
    }

    // Load The Name of sub_users to TextView
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The Holder will be a {@code ItemViewHolder} : A Sub-Users Item
        if (holder instanceof ItemViewHolder) {
            // Item rows get their text and click handlers. The header gets its search controls.
            // Loading rows at the end trigger the next page.
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final SubUser user = items.get(position);

            // Handling The Empty Items "-1"
            if (user == null || user.id.equals("-1")) {
                return;
            }
            // Get The Name and Email of User
            if(user.code.equals("")){
                // A user without a code shows only the name; otherwise the row shows "name
                // (code)".
                viewHolder.userName.setText(user.name);}
            else{
                viewHolder.userName.setText(user.name + " (" + user.code + ")");
            }
            viewHolder.email.setText(user.email);
            viewHolder.date.setText(user.date);



            // The bind-time position is passed to showEditSheet. After inserts or removals that
            // are not rebound, it can differ from the item's current index.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubUsersHolderListener holderListener = (SubUsersHolderListener) listener;
                    // Open the options unless every one of them is in the activity's permission list
                    if (!holderListener.activity.permissions.contains(Endpoint.infoSubuser)
                            || !holderListener.activity.permissions.contains(Endpoint.editSubuser)
                            || !holderListener.activity.permissions.contains(Endpoint.subusersSharedGroups)
                            || !holderListener.activity.permissions.contains(Endpoint.transBalance)
                            || !holderListener.activity.permissions.contains(Endpoint.deleteSubuser)) {
                        SubUsersActivity.showEditSheet(holderListener.activity, user, position);
                    }
                }
            });

            viewHolder.optionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubUsersHolderListener holderListener = (SubUsersHolderListener) listener;
                    // Open the options unless every one of them is in the activity's permission list
                    if (!holderListener.activity.permissions.contains(Endpoint.infoSubuser)
                            || !holderListener.activity.permissions.contains(Endpoint.editSubuser)
                            || !holderListener.activity.permissions.contains(Endpoint.subusersSharedGroups)
                            || !holderListener.activity.permissions.contains(Endpoint.transBalance)
                            || !holderListener.activity.permissions.contains(Endpoint.deleteSubuser)) {
                        SubUsersActivity.showEditSheet(holderListener.activity, user, position);
                    }
                }
            });
        }

        // The Holder will be a {@code HeaderViewHolder} For Search Bar
        else  if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // The user Press for Calender Layout.
            headerHolder.dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerSheet datePickerSheet = DatePickerSheet.newInstance();

                    // The picker opens on the previously picked date, or empty if none.
                    // DateChangedListener writes the new choice back to dateFilter and the header
                    // text.
                    String selectedDate = dateFilter;
                    DateChangedListener dateListener = new DateChangedListener(SubUsersAdapter.this, headerHolder);

                    datePickerSheet.selectedDate = selectedDate;
                    datePickerSheet.dateListener = dateListener;
                    // The adapter's context must be an AppCompatActivity, or this cast throws when
                    // the date field is tapped.
                    datePickerSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                }});

            // The user Press For Search Button.
            headerHolder.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Search needs a typed name or a picked date. With both empty, a message is
                    // shown and nothing loads.
                    boolean ok = true;
                    if(ViewUtil.textEquals(headerHolder.userNameInput.editText, "")) {
                        if(dateFilter.equals("")) {
                            ViewUtil.showMessage(context, R.string.Please_fill_in_at_least_one_field, context);
                            ok = false;
                        }
                    }
                    if(ok)
                    {
                        String userName = headerHolder.userNameInput.editText.getText().toString();
                        SubUsersHolderListener holderListener = (SubUsersHolderListener) listener;
                        SubUsersActivity activity = holderListener.activity;
                        // The date filter is not set here; DateChangedListener puts it on the
                        // activity when a date is picked.
                        activity.userFilter = userName;
                        activity.filtered = true;
                        Utils.hideKeyboard(activity.context);
                        // Filter searches and resets call loadSubUsers(true); the end-of-list
                        // paging call passes false.
                        holderListener.activity.loadSubUsers(Boolean.valueOf(true));
                    }
                }
            });

            // The user Press For Reset Button.
            headerHolder.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hideKeyboard(context);
                    SubUsersHolderListener holderListener = (SubUsersHolderListener) listener;
                    SubUsersActivity activity = holderListener.activity;
                    // Both activity filters are cleared before reloading. Then the adapter's date
                    // and the header inputs go back to their empty, hint-coloured state.
                    activity.dateFilter = "";
                    activity.userFilter = "";
                    activity.filtered = false;
                    Utils.hideKeyboard(activity.context);
                    holderListener.activity.loadSubUsers(Boolean.valueOf(true));
                    dateFilter = "";
                    headerHolder.userNameInput.editText.setText("");
                    ViewUtil.setText(context, R.string.enter_date, headerHolder.dateCreatedText);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, headerHolder.dateCreatedText);
                }
            });

            return;
        }

        // If the user reach to the end of the list load the rest of the data.
        else if (items.size() > 0 && items.get(items.size() - 1) == null) {
            SubUsersHolderListener holderListener = (SubUsersHolderListener) listener;
            SubUsersPagingState pagingState = holderListener.activity.loader;
            boolean canLoadMore = !pagingState.loading && pagingState.hasMore;
            if (canLoadMore) {
                holderListener.activity.loadSubUsers(Boolean.valueOf(false));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header and the loading row, since both are entries in items.
        return items.size();
    }


    /**
     * The View Holder For Load More Items When the User
     * Reaches The End of The List
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The Header Holder Class with the Search_Bar Of Sub_Users, shown as the first row of the Recycler View.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled from activity_sub_users_heder. An id missing from that layout leaves its field
         * null, and wiring the header in onBindViewHolder then throws.
         */
        public TextView dateCreatedText;
        public Button searchButton, resetButton;
        public MyEditText userNameInput;
        public LinearLayout dateLayout;

        public HeaderViewHolder(View v) {
            super(v);
            dateCreatedText=(TextView)v.findViewById(R.id.textViewDateCreated);
            searchButton=(Button)v.findViewById(R.id.buttonSearch);
            resetButton=(Button)v.findViewById(R.id.buttonReset);
            userNameInput=(MyEditText)v.findViewById(R.id.editTextUserName);
            dateLayout=(LinearLayout)v.findViewById(R.id.linearLayoutDateCreated);

        }
    }

    /**
     * Holds the views of one sub-user row. Every id looked up here must exist in the layout passed
     * as layoutResId.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView userName, email, date;
        public LinearLayout optionsLayout, itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.textViewUser);
            email = (TextView) itemView.findViewById(R.id.textViewEmail);
            date = (TextView) itemView.findViewById(R.id.textViewDate);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
            optionsLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutOptionMenu);
        }
    }
}
