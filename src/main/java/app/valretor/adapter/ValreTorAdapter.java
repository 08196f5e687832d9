/*
 * Binds a searchable phone-number list and sends every user action back to the hosting activity.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row and attaches its listeners. The header row writes filter values
 * onto the activity and asks it to reload. The trailing loading row asks for the next page.
 * Contact rows open delete, edit or groups dialogs. All rows share the openSwipeLayout field, so
 * only one contact row stays swiped open.
 */
package app.valretor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;
import com.daimajia.swipe.SimpleSwipeListener;
import app.common.GlobalData;
import app.common.Utils;
import app.login.Endpoint;
import app.group.model.Group;
import app.valretor.multiple.model.ContactNumber;
import app.valretor.multiple.ValreTorSaveClickListener;
import app.valretor.multiple.DialogDismissClickListener;
import app.valretor.multiple.ValreTorActivityHolder;
import app.valretor.multiple.GroupTitleSelectCallback;
import app.valretor.multiple.ValreTorCallbackAdapter;
import app.valretor.multiple.NetworkSelectCallback;
import app.contacts.picker.ContactPickerSheet;
import app.common.dialog.CustomAlertDialog;
import app.numbers.api.NumberListState;
import app.numbers.dialog.EditNumberDialog;
import app.numbers.dialog.GroupsInNumberDialog;

import com.daimajia.swipe.SwipeLayout;
import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

/**
 * Adapter over one list holding three row kinds: a header at position 0 whose item id is "-1",
 * contact rows for non-null items, and loading rows for null items. Every click handler casts
 * callback to ValreTorActivityHolder and works through its activity, so the callback passed
 * in must be that type. Otherwise the cast throws when a row is clicked, outside
 * onBindViewHolder's try.
 */
public class ValreTorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ValreTorCallback callback;
    /**
     * When null, contact rows show each contact's group count and a row click opens the groups
     * dialog. When set, the group text is hidden and a row click does nothing.
     */
    public Group group;
    /**
     * The constructor stores the caller's list reference without copying it, so the activity's
     * changes to it appear once RecyclerView is notified.
     */
    public ArrayList<ContactNumber> items =new ArrayList<>();
    /**
     * Endpoints whose swipe panels are removed from contact rows. The constructor replaces this
     * initial empty list with the shared global list.
     */
    public ArrayList<Endpoint> hiddenActions = new ArrayList<>();
    public Context context;
    /**
     * Layout inflated for contact rows only; header and loading rows use fixed layouts. It must
     * contain every id that ContactViewHolder looks up.
     */
    public int layoutResId;
    /**
     * Swipe row most recently reported as opened, kept so it can be closed when another row opens.
     */
    public SwipeLayout openSwipeLayout;

    public ValreTorAdapter(Context context, ArrayList<ContactNumber> items, Group group, int layoutResId,ValreTorCallback callback) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
        this.group = group;
        this.callback = callback;
        // This assigns the list reference. If GlobalData.hiddenFeatures is later pointed at another
        // list, this adapter keeps the old one.
        this.hiddenActions = GlobalData.hiddenFeatures;
    }

    /**
     * Declares no methods, so any object compiles here; the handlers below still need a
     * ValreTorActivityHolder at runtime.
     */
    public interface ValreTorCallback{}

    @Override
    public int getItemCount() {
        // Counts the header and any null loading entries as well, since every row kind lives in
        // the same items list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder class was chosen in onCreateViewHolder from getItemViewType, so this
            // branch matches a non-null contact item.
            if (holder instanceof  ContactViewHolder) {

                final ContactViewHolder contactHolder = (ContactViewHolder) holder;
                final ContactNumber contact = items.get(position);
                contactHolder.userNameView.setText(contact.name);
                if (group==null) {
                    // Example: with groupCount 3 and a groups string reading "groups", the text
                    // becomes "(3 groups)".
                    contactHolder.groupNameView.setText("("+ contact.groupCount +" "+this.context.getResources().getString(R.string.groups)+")");
                } else {
                    // With a group set, the group text is hidden instead of filled.
                    contactHolder.groupNameView.setVisibility(View.GONE);
                }
                contactHolder.phoneView.setText(contact.number);
                contactHolder.networkView.setText(contact.network);
                // PullOut mode with the delete panel on the left edge and the edit panel on the
                // right.
                contactHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                contactHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, contactHolder.swipeLayout.findViewById(R.id.linearLayoutDelete));
                contactHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, contactHolder.swipeLayout.findViewById(R.id.linearLayoutEdit));

                // Hiding the panel and disabling that swipe direction together keeps a swipe from
                // revealing an empty edge. hiddenActions is the same for every row, so every
                // contact row gets the same result.
                if (hiddenActions.contains(Endpoint.deleteNumber)) {
                    contactHolder.deleteLayout.setVisibility(View.GONE);
                    contactHolder.swipeLayout.setLeftSwipeEnabled(false);
                }

                if (hiddenActions.contains(Endpoint.editNumber)) {
                    contactHolder.editLayout.setVisibility(View.GONE);
                    contactHolder.swipeLayout.setRightSwipeEnabled(false);
                }

                if (hiddenActions.contains(Endpoint.deleteNumber) && hiddenActions.contains(Endpoint.editNumber) ) {
                    contactHolder.swipeLayout.setRightSwipeEnabled(false);
                    contactHolder.swipeLayout.setLeftSwipeEnabled(false);
                }

                // keep only one row swiped open at a time
                contactHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Closes the previously recorded row only when this row is not closed and
                        // a different layout was recorded before.
                        if (contactHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                            if (openSwipeLayout != null && openSwipeLayout != contactHolder.swipeLayout) {
                                openSwipeLayout.close(true, true);
                            }
                        }
                        // This layout is recorded even when the status check above fails, so the
                        // next row to open will close this one.
                        openSwipeLayout = layout;
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {

                    }
                });

                // Each bind closes the row, so a recycled holder that was left swiped open is
                // shown closed.
                contactHolder.swipeLayout.close(true, true);

                contactHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactHolder.swipeLayout.close(true, true);
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        // The dialog opens only when deleteNumber is absent from the activity's
                        // userPermissions. When it is present, the click only closes the row.
                        if (!numberCallback.activity.userPermissions.contains(Endpoint.deleteNumber)) {
                            ValreTorActivity activity = numberCallback.activity;
                            Group activityGroup = activity.manageGroup;
                            Resources resources = activity.context.getResources();
                            // The string is chosen by whether the activity manages a group.
                            // contact.number fills the format argument of either string.
                            String message = activityGroup == null
                                    ? resources.getString(R.string.Do_you_want_to_delete_this_number, contact.number)
                                    : resources.getString(R.string.Do_you_want_to_delete_this_number1, contact.number);
                            // The dialog is created with an empty title and message, and the
                            // message is set right after. The positive button deletes through
                            // ValreTorSaveClickListener.
                            CustomAlertDialog dialog = new CustomAlertDialog(numberCallback.activity.context, "", "");
                            dialog.message = message;
                            // Both listeners get the dialog so they can act on it, and the ok
                            // listener also gets the contact being deleted.
                            dialog.okListener = new ValreTorSaveClickListener(numberCallback, contact, dialog);
                            dialog.cancelListener = new DialogDismissClickListener(numberCallback, dialog);
                            dialog.show();
                        }
                    }
                });

                contactHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactHolder.swipeLayout.close(true, true);
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        // As with delete, the edit dialog opens only when editNumber is absent
                        // from userPermissions. The holder is passed wrapped in a
                        // ValreTorCallbackAdapter.
                        if (!numberCallback.activity.userPermissions.contains(Endpoint.editNumber)) {
                            new EditNumberDialog(numberCallback.activity.context, contact, new ValreTorCallbackAdapter(numberCallback)).show();
                        }
                    }
                });

                contactHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only in all-numbers mode (group null), and only when groupsInNumber is
                        // absent from userPermissions, does a row click show the contact's groups.
                        if (group==null) {
                            ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                            if (!numberCallback.activity.userPermissions.contains(Endpoint.groupsInNumber)) {
                                new GroupsInNumberDialog(numberCallback.activity.context, contact).show();
                            }
                        }
                    }
                });


            } else if (holder instanceof ValreTorHeaderHolder) {

                final ValreTorHeaderHolder header = (ValreTorHeaderHolder) holder;

                header.searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = header.nameInput.getText().toString();
                        String number = header.numberInput.getText().toString();
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        ValreTorActivity activity = numberCallback.activity;
                        // The filters are stored on the activity before validation, so a rejected
                        // search still leaves the typed values there.
                        activity.nameFilter = name;
                        activity.numberFilter = number;
                        boolean isValid;
                        // at least one filter must be set before searching
                        if (name.equals("") && activity.numberFilter.equals("") && activity.selectedGroups.size() == 0 && activity.selectedNetworks.size() == 0) {
                            Context activityContext = activity.context;
                            ViewUtil.showMessage(activityContext, R.string.Please_fill_in_at_least_one_field, activityContext);
                            isValid = false;
                        } else {
                            isValid = true;
                        }
                        if (isValid) {
                            ValreTorActivity searchActivity = numberCallback.activity;
                            // loadNumbers(true) is the reload path, distinct from the
                            // loadNumbers(false) next-page call in the loading row; isFiltering is
                            // set before it.
                            searchActivity.isFiltering = true;
                            // The keyboard is hidden before the reload so it does not cover the
                            // refreshed list.
                            Utils.hideKeyboard(searchActivity.context);
                            numberCallback.activity.loadNumbers(true);
                        }
                    }
                });

                header.networkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
                        Context activityContext = numberCallback.activity.context;
                        String title = activityContext.getResources().getString(R.string.Please_select_Network);
                        ValreTorActivity activity = numberCallback.activity;
                        // The picker edits activity.networks and activity.selectedNetworks.
                        // NetworkSelectCallback also receives the header, so it has access to the
                        // header's views.
                        sheet.configureWithHeaders(activityContext, title, activity.networks, activity.selectedNetworks, false, false, false, new NetworkSelectCallback(numberCallback, header));
                        sheet.show(numberCallback.activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    }
                });

                header.groupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        ContactPickerSheet sheet = ContactPickerSheet.newInstance();
                        Context activityContext = numberCallback.activity.context;
                        String title = activityContext.getResources().getString(R.string.Group_title);
                        ValreTorActivity activity = numberCallback.activity;
                        // Same flow as the network picker, but with activity.groups and
                        // activity.selectedGroups, the plain configure call, and
                        // GroupTitleSelectCallback.
                        sheet.configure(activityContext, title, activity.groups, activity.selectedGroups, true, false, new GroupTitleSelectCallback(numberCallback, header));
                        sheet.show(numberCallback.activity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    }
                });

                header.resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        header.nameInput.setText("");
                        header.numberInput.setText("");
                        // Restores the group and network labels to their prompt text and hint
                        // color, so the header looks unselected again.
                        ViewUtil.setText(context, R.string.Group_title, header.groupText);
                        ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.groupText);
                        ViewUtil.setText(context, R.string.Please_select_Network, header.networkText);
                        ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.networkText);
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        Utils.hideKeyboard(numberCallback.activity.context);
                        // New empty lists are assigned instead of clearing the old ones, so a list
                        // reference taken earlier, such as one handed to a picker, keeps its old
                        // contents.
                        numberCallback.activity.selectedGroups = new ArrayList<>();
                        numberCallback.activity.selectedNetworks = new ArrayList<>();
                        ValreTorActivity activity = numberCallback.activity;
                        activity.groupIdFilter = "";
                        activity.networkFilter = "";
                        // Unlike search, reset skips validation and always reloads with every
                        // filter empty and isFiltering set.
                        activity.isFiltering = true;
                        activity.nameFilter = "";
                        activity.numberFilter = "";
                        activity.loadNumbers(true);
                    }
                });

            } else {
                // the trailing null row triggers loading of the next page
                if (items.size() > 0) {
                    // Only a null item at the last position starts a request. Example: with 21
                    // items and a null at index 20, binding position 20 loads more, while a null
                    // at an earlier index shows a loading row and does nothing.
                    if (position == items.size() - 1 && items.get(position) == null) {
                        ValreTorActivityHolder numberCallback = (ValreTorActivityHolder) callback;
                        NumberListState listState = numberCallback.activity.numberLoader;
                        // Binding reruns whenever this row scrolls back into view. loading stops
                        // a second request while one is running, and hasMore stops requests past
                        // the final page.
                        if (!listState.loading && listState.hasMore) {
                            // Pending requests tagged with the activity's logTag are cancelled
                            // before the next page is requested.
                            AppController.getInstance().cancelPendingRequests(numberCallback.activity.logTag);
                            numberCallback.activity.loadNumbers(false);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception during binding is logged and swallowed, which can leave the row partly
            // bound.
            Log.d("onBindViewHolder", ex.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {

            // The codes match getItemViewType: 3 is the header, 1 is a contact row, and anything
            // else (0) is a loading row.
            if (viewType == 3) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.manage_number_heder, parent, false);
                return new ValreTorHeaderHolder(view);
            } else if (viewType == 1) {
                // Contact rows inflate through the adapter's stored context; the other two kinds
                // use the parent's context.
                View view = LayoutInflater.from(context)
                        .inflate(layoutResId, parent, false);
                return new ContactViewHolder(view);
            } else {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_loading, parent, false);

                return new  LoadingViewHolder(view);
            }
        }catch (Exception e) {
            Log.d("CreateViewHolder",e.toString());
        }

        // If inflation above throws, the error is logged and a loading row is built instead. This
        // second inflation sits outside the try.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_loading, parent, false);

        return new  LoadingViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        boolean isHeader = false;
        try {
            // the header row is the first item with id "-1"
            isHeader = items.get(position).id.equals("-1") && position == 0;
        } catch (Exception ignored) {
        }

        if (isHeader) {
            return 3;
        }

        try {
            // A null item maps to 0 (loading row) and a non-null item maps to 1 (contact row).
            return items.get(position) != null ? 1 : 0;
        } catch (Exception ex) {
            Log.d("getItemViewType",ex.toString());
        }
        // Reached only after the lookup above throws, for example on an out-of-range position. The
        // row is then treated as a contact row.
        return 1;
    }

    /**
     * Views come from layoutResId. If that layout lacks an id, the field is null and the failure
     * surfaces inside onBindViewHolder's caught try.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView userNameView;
        public TextView groupNameView;
        public TextView phoneView;
        public TextView networkView;
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;
        public LinearLayout itemLayout;
        public SwipeLayout swipeLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);

            this.userNameView = (TextView) itemView.findViewById(R.id.textViewUserName);
            this.groupNameView = (TextView) itemView.findViewById(R.id.textViewGroupName);
            this.phoneView = (TextView) itemView.findViewById(R.id.textViewUserPhone);
            this.networkView = (TextView) itemView.findViewById(R.id.textViewNetWork);
            this.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            this.deleteLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            this.editLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutEdit);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutItem);
        }
    }

    /**
     * Views come from the fixed header layout. The search, reset, group and network listeners are
     * attached to them on every bind.
     */
    public class ValreTorHeaderHolder extends RecyclerView.ViewHolder {

        public EditText nameInput;
        public EditText numberInput;
        public TextView networkText;
        public TextView groupText;
        public LinearLayout groupLayout;
        public LinearLayout networkLayout;
        public Button searchButton;
        public Button resetButton;

        public ValreTorHeaderHolder(View itemView) {
            super(itemView);
            nameInput = (EditText) itemView.findViewById(R.id.editTextName);
            numberInput = (EditText) itemView.findViewById(R.id.editTextNumber);
            networkText = (TextView) itemView.findViewById(R.id.textViewNetwork);
            groupText = (TextView) itemView.findViewById(R.id.textViewGroup);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutGroup);
            networkLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutNetwork);
            searchButton = (Button) itemView.findViewById(R.id.buttonSearch);
            resetButton = (Button) itemView.findViewById(R.id.buttonReset);
        }
    }

    /**
     * Holds no fields. The next-page request for this row is made in onBindViewHolder's last
     * branch, not here.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            LinearLayout loadingLayout = (LinearLayout) itemView.findViewById(R.id.linearIndicator);
        }
    }
}
