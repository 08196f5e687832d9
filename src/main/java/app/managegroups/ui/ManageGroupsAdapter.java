/*
 * Drives a RecyclerView of groups from one list: the entry at position 0 with id "-1" is drawn as
 * a search header, null entries as loading rows, and every other entry as a group row. Binding a
 * trailing loading row asks the activity for more groups, so paging happens as the user scrolls to
 * the bottom. The header's date picker writes the chosen date through DateSelectCallback into
 * searchText and the activity's createdDate. The search and reset buttons copy or clear these
 * filters on the activity before reloading. Group rows either hand the group back to a caller or
 * open an actions sheet, depending on how the activity was opened and on the permission lists, and
 * every handler casts listener to ManageGroupsActionsListener to reach the activity.
 */
package app.managegroups.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;

import app.common.GlobalData;
import app.common.Utils;
import app.ui.datepicker.DatePickerSheet;
import app.login.Endpoint;
import app.group.dialog.GroupInfoDialog;
import app.group.model.Group;
import app.group.request.GroupListState;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.UnderlineTextView;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class ManageGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the picked creation date as yyyy-MM-dd, or "" when none is set. DateSelectCallback
     * writes it, the reset button clears it, and the search button treats "" as no date given.
     */
    public String searchText = "";
    public interface ManageGroupsListener {

    }

    /**
     * The constructor replaces this empty default with the caller's list without copying it, so
     * changes made to that list show here once the adapter is notified.
     */
    public ArrayList<Group> groups = new ArrayList<>();
    public Context context;
    /**
     * Layout resource inflated only for group rows (view type 1); the header and loading rows use
     * fixed layouts.
     */
    public int layoutId;
    public ManageGroupsListener listener;

    public ManageGroupsAdapter(Context context, ArrayList<Group> groups, int layoutId, ManageGroupsListener listener) {
        this.groups = groups;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // View type codes come from getItemViewType: 3 is the header, 1 is a group row, and
        // anything else (0) is a loading row.
        if(type == 3){
            View itemView = ViewUtil.inflate(parent, R.layout.manage_groups_heder, parent, false);
            return new ManageGroupsHeaderHolder(itemView);
        }
        else if(type == 1){
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new GroupItemHolder(itemView);
        }
        else{
            View itemView = ViewUtil.inflate(parent, R.layout.row_loading, parent, false);
            return new LoadingHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GroupItemHolder){
            final GroupItemHolder itemHolder  = (GroupItemHolder)holder;
            final Group group = groups.get(position);
            // A "-1" id at a position other than 0 still gets view type 1, so this guard returns
            // early and leaves that holder's views as they were.
            if(group == null || group.id.equals("-1"))
                return;
            itemHolder.groupNameText.setText(group.name);
            itemHolder.countText.setText(group.count);
            itemHolder.updateText.setText(group.latestUpdate);
            // The label is hidden first and shown again only for shared groups, so a holder
            // recycled from a shared group doesn't keep it; shared equal to "0" means not shared.
            itemHolder.sharedText.setVisibility(View.GONE);
            if(!group.shared.equals("0"))
                itemHolder.sharedText.setVisibility(View.VISIBLE);


            itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                    if (actions.activity.resultGroupName != null) {
                        // opened to pick a group: hand it back to the caller
                        Intent intent = new Intent();
                        // Passing Group through putExtra needs it to be Parcelable or
                        // Serializable.
                        intent.putExtra("manageGroupsObject", group);
                        actions.activity.setResult(Activity.RESULT_OK, intent);
                        actions.activity.finish();
                    } else {
                        ArrayList<Endpoint> permissions = GlobalData.hiddenFeatures;
                        // The sheet opens unless the list holds every endpoint named. For an
                        // unshared group whose list contains all four of numbers, editGroup,
                        // deleteGroup and groupSharedUsers, the condition is false and nothing
                        // happens; if any one is missing, the sheet opens. A shared group checks
                        // only getGroup.
                        if (group.shared.equals("0")
                                ? !permissions.contains(Endpoint.numbers)
                                || !permissions.contains(Endpoint.editGroup)
                                || !permissions.contains(Endpoint.deleteGroup)
                                || !permissions.contains(Endpoint.groupSharedUsers)
                                : !permissions.contains(Endpoint.getGroup)) {
                            ManageGroupsActivity.showBottomSheet(actions.activity, group, position);
                        }
                    }
                }
            });
            itemHolder.optionMenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                    // This is the same rule as the row click, but it reads activity.permissions
                    // instead of GlobalData.hiddenFeatures. Keep the two conditions in step.
                    if (group.shared.equals("0")
                            ? !actions.activity.permissions.contains(Endpoint.numbers)
                            || !actions.activity.permissions.contains(Endpoint.editGroup)
                            || !actions.activity.permissions.contains(Endpoint.deleteGroup)
                            || !actions.activity.permissions.contains(Endpoint.groupSharedUsers)
                            : !actions.activity.permissions.contains(Endpoint.getGroup)) {
                        ManageGroupsActivity.showBottomSheet(actions.activity, group, position);
                    }
                }
            });
            itemHolder.sharedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!group.shared.equals("0")) {
                        ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                        // Only shared groups reach this test. The info dialog opens when getGroup
                        // is absent from the activity's permissions.
                        if (!actions.activity.permissions.contains(Endpoint.getGroup)) {
                            new GroupInfoDialog(actions.activity.context, group).show();
                        }
                    }
                }
            });


        }
        else if(holder instanceof ManageGroupsHeaderHolder){
            final ManageGroupsHeaderHolder header = (ManageGroupsHeaderHolder)holder;
            header.dateCreatedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new sheet and callback are built on each tap. The callback keeps this
                    // adapter and header, so the picked date lands in the header that was tapped.
                    DatePickerSheet bottomSheetFragment = DatePickerSheet.newInstance();
                    DateSelectCallback callback = new DateSelectCallback(ManageGroupsAdapter.this, header);
                    // Seeds the picker with the current filter date, or "" when none is set.
                    bottomSheetFragment.selectedDate = searchText;
                    bottomSheetFragment.dateListener = callback;

                    // Requires context to be an AppCompatActivity so it can reach the support
                    // fragment manager.
                    bottomSheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),"Bottom Sheet Dialog Fragment");
                }
            });
            header.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = true;
                    // A search needs a group name or a picked date. With both empty it shows a
                    // message, loads nothing and leaves the activity's filters unchanged.
                    if (ViewUtil.textEquals(header.groupNameEdit.editText, "") && searchText.equals("")) {
                        check = false;
                        ViewUtil.showMessage(context, R.string.Please_fill_in_at_least_one_field, context);
                    }
                    if(check){
                        ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                        String name = header.groupNameEdit.editText.getText().toString();
                        ManageGroupsActivity activity = actions.activity;
                        activity.searchName = name;
                        // createdDate is not set here; DateSelectCallback sets it when a date is
                        // picked.
                        activity.searchActive = true;
                        Utils.hideKeyboard(activity.context);
                        // Search and reset pass true; the loading-row branch passes false when
                        // more pages remain.
                        actions.activity.loadGroups(true);
                    }
                }
            });
            header.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideKeyboard(context);
                    ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                    ManageGroupsActivity activity = actions.activity;
                    // Clears both copies of the date filter, the activity's createdDate and this
                    // adapter's searchText, so the next search and the date picker both see no
                    // date.
                    activity.createdDate = "";
                    searchText = "";
                    activity.searchName = "";
                    activity.searchActive = false;
                    Utils.hideKeyboard(activity.context);
                    actions.activity.loadGroups(true);
                    header.groupNameEdit.editText.setText("");
                    // Restores the hint text and hint colour that DateSelectCallback replaced with
                    // the picked date in the accent colour.
                    ViewUtil.setText(context, R.string.Date, header.createdDateText);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.createdDateText);
                }
            });
        }
        else{
            // Only a null last entry counts as the paging trigger; a loading holder bound for any
            // other null entry does nothing.
            if(groups.size() > 0 && groups.get(groups.size()-1) == null){
                ManageGroupsActionsListener actions = (ManageGroupsActionsListener) listener;
                GroupListState state = actions.activity.groupsLoader;
                // load the next page only when idle and more pages remain
                if (!state.loading && state.hasMore) {
                    actions.activity.loadGroups(false);
                }

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = false;
        try{
            // For a null row, reading .id throws; the catch swallows it and leaves isHeader false.
            String val = groups.get(position).id;
            if(position == 0 && val.equals("-1"))
                isHeader = true;
        }
        catch (Exception e){
            // loading rows are null and are not headers
        }
        if(isHeader)
            return 3;
        // Example: the list [header "-1", g1, null] gives types 3, 1, 0.
        return groups.get(position) == null ? 0 : 1;
    }

    /**
     * Row shown for null entries; binding it as the last entry can start the next page load.
     */
    public class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds one group row's views. Its click listeners are set again on every bind, so each
     * handler acts on the group currently bound there.
     */
    public class GroupItemHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView updateText;
        public TextView groupNameText;
        public UnderlineTextView sharedText;
        public LinearLayout itemLayout;
        public LinearLayout optionMenuLayout;
        public LinearLayout sharedLayout;
        public GroupItemHolder(View itemView) {
            super(itemView);
            TextView relatedText = (TextView)itemView.findViewById(R.id.textViewRelated);
            countText = (TextView)itemView.findViewById(R.id.textViewCountNumber);
            updateText = (TextView)itemView.findViewById(R.id.textViewLatestUpdate);
            groupNameText = (TextView)itemView.findViewById(R.id.textViewGroupName);
            sharedText = (UnderlineTextView)itemView.findViewById(R.id.textViewSharedGroup);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutItem);
            optionMenuLayout = (LinearLayout)itemView.findViewById(R.id.linearLayoutOptionMenu);
            sharedLayout = (LinearLayout)itemView.findViewById(R.id.linearLaterShared);
        }
    }

    /**
     * Holds the search header's views; DateSelectCallback also writes createdDateText.
     */
    public class ManageGroupsHeaderHolder extends RecyclerView.ViewHolder {
        public TextView createdDateText;
        public Button searchButton;
        public Button resetButton;
        public MyEditText groupNameEdit;
        public LinearLayout dateCreatedLayout;

        public ManageGroupsHeaderHolder(View view) {
            super(view);
            createdDateText = (TextView)view.findViewById(R.id.textViewDateCreated);
            searchButton = (Button)view.findViewById(R.id.buttonSearch);
            resetButton =  (Button)view.findViewById(R.id.buttonReset);
            groupNameEdit = (MyEditText)view.findViewById(R.id.editTextGroupName);
            dateCreatedLayout = (LinearLayout)view.findViewById(R.id.linearLayoutDateCreated);
        }
    }
}
