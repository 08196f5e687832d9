/*
 * Shows sender ids in a RecyclerView whose backing list mixes three kinds of entries: a header
 * item with id "-1" at position 0, ordinary sender rows, and a null entry shown as a loading row.
 * getItemViewType maps these to view types 3, 1 and 0, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder wires it. Sender rows get swipe panels for delete and edit that
 * open dialogs. The header drives the search and reset filters kept on the activity, and binding
 * the loading row asks the activity for the next page. Every handler reaches the activity by
 * casting controller to SendersActivityHolder.
 */
package app.senderids.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtil;
import app.common.GlobalData;
import app.common.Utils;
import app.common.dialog.CustomAlertDialog;
import app.login.Endpoint;
import app.senderids.dialogs.EditSenderDialog;
import app.settings.senders.DeleteSenderClickListener;
import app.settings.senders.DismissClickListener;
import app.settings.senders.NoOpDialogCallback;
import app.settings.senders.SendersActivityHolder;
import app.settings.senders.model.SenderItem;
import app.settings.senders.request.SenderListLoader;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class SendersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it live, so the header and
     * null entries must sit where getItemViewType looks for them.
     */
    public ArrayList<SenderItem> senders;
    public Context context;
    public int layoutResId;
    /**
     * The row whose swipe panel last started opening; onStartOpen closes it when a different row
     * begins to open, so opening a second row shuts the first.
     */
    public SwipeLayout openSwipe;
    /**
     * Must be a SendersActivityHolder at runtime: every click handler and the loading bind cast it
     * to reach the activity, its filters and its loader.
     */
    public SendersAdapterListener controller;
    /**
     * Checked on each bind for Endpoint.editSenderId and Endpoint.deleteSenderId; an entry found
     * here turns off the matching swipe direction.
     */
    public ArrayList<Endpoint> reservedSenderIds = new ArrayList<Endpoint>();

    /**
     * Declares no methods; it only types controller, which the adapter later casts to
     * SendersActivityHolder.
     */
    public static interface SendersAdapterListener {
    }

    public SendersAdapter(Context context, ArrayList<SenderItem> senders, int layoutResourceId, SendersAdapterListener controller) {
        super();
        this.senders = senders;
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.controller = controller;
        // Holds the same list object as GlobalData.hiddenFeatures, so changes to that list take
        // effect on the next bind.
        reservedSenderIds = GlobalData.hiddenFeatures;
    }

    @Override
    public int getItemCount() {
        return this.senders.size();
    }

    /**
     * Type 3 inflates the header layout, type 1 inflates the row layout given to the constructor,
     * and any other value, in practice 0 from a null entry, gets the loading row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 3) {
            View view = ViewUtil.inflate(viewGroup, R.layout.activity_senders_ids_heder, viewGroup,
                    false);
            viewHolder = new  SendersAdapter.HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(this.context).inflate(this.layoutResId, viewGroup,
                    false);
            viewHolder = new SenderViewHolder(view);

        } else {
            View view = ViewUtil.inflate(viewGroup, R.layout.row_loading, viewGroup, false);
            viewHolder = new SendersAdapter.LoadingViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Dispatches on the holder class rather than the view type: sender rows read
     * senders.get(position), the header reads nothing from the list, and the loading row only
     * checks whether the list ends in null.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        boolean isSender = viewHolder instanceof SenderViewHolder;
        if (isSender) {
            final SenderViewHolder holder = (SenderViewHolder) viewHolder;
            final SenderItem sender = this.senders.get(position);

            holder.senderIdView.setText(sender.name);
            holder.dateView.setText(sender.date);
            holder.statusView.setText(sender.status);

            // A row that is disabled (enabled "0") or locked (locked "1") gets no swipe in either
            // direction; otherwise both are turned back on, which matters because a recycled
            // holder keeps the flags of the row it last showed.
            if(sender.enabled.equals("0") || sender.locked.equals("1")){
                holder.swipeLayout.setRightSwipeEnabled(false);
                holder.swipeLayout.setLeftSwipeEnabled(false);
            }else{
                holder.swipeLayout.setRightSwipeEnabled(true);
                holder.swipeLayout.setLeftSwipeEnabled(true);
            }

            // Disable the edit/delete swipe when its entry is in the cached list.

            if(reservedSenderIds.contains(Endpoint.editSenderId)){
                // The Right edge carries the edit panel (see addDrag below), so only that
                // direction is turned off; these checks can only turn swipes off, never back on.
                holder.swipeLayout.setRightSwipeEnabled(false);
            }

            // The Left edge carries the delete panel, so a listed deleteSenderId blocks only left
            // swipes.
            if(reservedSenderIds.contains(Endpoint.deleteSenderId)){
                holder.swipeLayout.setLeftSwipeEnabled(false);
            }

            // Hidden first and shown only for the default sender, so a recycled holder never keeps
            // a star from its previous row.
            holder.starView.setVisibility(View.GONE);
            if(sender.isDefault){
                holder.starView.setVisibility(View.VISIBLE);
            }

            // set show mode.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // Add drag edges.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.linearLayoutDelete));
            // The Left edge reveals linearLayoutDelete and the Right edge reveals
            // linearLayoutEdit; the enable flags set above refer to these two edges.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.linearLayoutEdit));

            holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Only when this row is actually moving off Close does it shut a different row
                    // still recorded as open; this row then becomes openSwipe, so the next row to
                    // open closes it in turn.
                    if(holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close){
                        if (openSwipe != null && openSwipe != holder.swipeLayout) {
                            openSwipe.close(true, true);
                        }
                    }
                    openSwipe = layout;
                }

                @Override
                public void onClose(SwipeLayout layout) {}
            });


            // Closes with animation on every bind so a recycled holder that was left open shows
            // its new row collapsed.
            holder.swipeLayout.close(true, true);

            // Handling delete sender.

            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses the row first so its panel is not left open behind the confirm
                    // dialog.
                    holder.swipeLayout.close(true, true);
                    if (controller == null)
                        throw null;
                    else {
                        // controller must be set, and this cast fails unless it is a
                        // SendersActivityHolder.
                        SendersActivityHolder controller2 = (SendersActivityHolder) controller;

                        // Built with empty title and message; the message is then filled from the
                        // Do_you_want_to_delete_this_sender string with the sender's name
                        // inserted.
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(controller2.activity.context, "", "");

                        customAlertDialog.message = controller2.activity.context.getResources().getString(R.string
                                .Do_you_want_to_delete_this_sender, sender.name);

                        // Confirming hands the sender and this dialog to
                        // DeleteSenderClickListener, while cancelling goes through
                        // DismissClickListener; both get controller2 to reach the activity.
                        customAlertDialog.okListener = new DeleteSenderClickListener(controller2, sender, customAlertDialog);
                        customAlertDialog.cancelListener = new DismissClickListener(controller2, customAlertDialog);
                        customAlertDialog.show();
                    }
                }
            });

            // Handling edit sender.
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.swipeLayout.close(true, true);

                    if (controller == null) {
                        throw null;
                    } else {
                        SendersActivityHolder controller2 = (SendersActivityHolder) controller;
                        // The position captured at bind time is passed to the edit dialog with the
                        // sender, and NoOpDialogCallback becomes the dialog's listener.
                        int position2 = position;

                        EditSenderDialog editSenderDialog = new EditSenderDialog(controller2.activity.context, sender, position2, new NoOpDialogCallback(controller2));
                        editSenderDialog.show();
                    }

                }
            });
        } else if (viewHolder instanceof SendersAdapter.HeaderViewHolder) {
            final SendersAdapter.HeaderViewHolder header = (SendersAdapter.HeaderViewHolder) viewHolder;

            header.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String senderId = header.senderIdInput.getText().toString();
                    SendersActivityHolder controller3= (SendersActivityHolder) controller;
                    // The typed sender id is stored on the activity before validation, so it stays
                    // there even when the search is refused below.
                    controller3.activity.sender_filter = senderId;

                    boolean error = false;

                    // Search needs at least one of the status, sender and date filters to be
                    // non-empty; with status and date unset and the text box empty, all three are
                    // "" and only the message is shown, with no reload.
                    if (controller3.activity.status_filter.equals("") && controller3.activity
                            .sender_filter.equals("") && controller3.activity.date_filter.equals("")) {
                        // There must be at least one filter field.

                        ViewUtil.showMessage(controller3.activity.context, R.string.Please_fill_in_at_least_one_field,  controller3.activity.context);

                        error = true;
                    }

                    if (!error) {
                        // filtered is set before loadSenderIds(true) runs; the loading row calls
                        // the same method with false for the next page.
                        controller3.activity.filtered = true;
                        Utils.hideKeyboard(controller3.activity.context);
                        controller3.activity.loadSenderIds(true);
                    }

                }
            });
            header.dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both pickers are given this header holder together with the activity, which
                    // is how they can reach its views.
                    SendersIdsActivity.showFilterSheet(((SendersActivityHolder) controller).activity, header);
                }
            });

            header.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendersIdsActivity.showStatusDialog(((SendersActivityHolder) controller).activity, header);
                }
            });

            header.resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the status and date views back to their hint strings and hint color,
                    // then clears the text box.
                    ViewUtil.setText(context, R.string.SelectChooseStatus, header.statusView);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.statusView);
                    ViewUtil.setTextColor(context, R.color.color_textView_Hint, header.dateView);
                    ViewUtil.setText(context, R.string.Date, header.dateView);
                    header.senderIdInput.setText("");
                    SendersActivityHolder controller2= (SendersActivityHolder) controller;
                    Utils.hideKeyboard(controller2.activity.context);
                    // Clears the chosen status options and every filter field on the activity,
                    // drops filtered and reloads with loadSenderIds(true); unlike search, reset
                    // needs no filled field.
                    controller2.activity.statusOptions  = new ArrayList<>();
                    controller2.activity.sender_filter = "";
                    controller2.activity.date_filter = "";
                    controller2.activity.status_filter = "";
                    controller2.activity.filtered = false;
                    controller2.activity.loadSenderIds(true);
                }
            });
        } else {
            // Only a list whose last entry is null can ask for more; loader.loading stops a second
            // request while one is running, and hasMore stops requests once there are no more
            // pages.
            if (this.senders.size() > 0 && this.senders.get(this.senders.size()
                    - 1) == null) {
                SendersActivityHolder controller2 = (SendersActivityHolder) controller;
                SenderListLoader loader = controller2.activity.loader;
                if (!loader.loading && loader.hasMore) {
                    controller2.activity.loadSenderIds(false);
                }
            }
        }

    }

    /**
     * Header gives 3, null gives 0, anything else 1, and lookups never throw out: for position 0
     * holding null, reading id throws, the catch leaves isHeader false and the second lookup
     * returns 0; a position past the end is logged and treated as 1.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isHeader = false;
        // The first item with id "-1" is the header.
        try {
            String id = senders.get(position).id;

            if (position == 0 && id.equals("-1")) {
                isHeader = true;
            }

        } catch (Exception e) {
        }

        if (isHeader) {
            return 3;
        } else {
            // Infer if the item is loading
            try {
                return this.senders.get(position)
                        == null ? 0 : 1;
            } catch (Exception e) {
                Log.d("getItemViewType", e.toString());
                return 1;
            }
        }
    }

    /*
    Pagination Loading View holder
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Finds the row views in the layout given to the constructor; that layout must contain all
     * these ids, including the swipe container and both panels, or binding hits a null view.
     */
    public class SenderViewHolder extends RecyclerView.ViewHolder {

        public TextView senderIdView;
        public TextView dateView;
        public TextView statusView;
        public SwipeLayout swipeLayout;
        public LinearLayout deleteLayout;
        public LinearLayout editLayout;
        public ImageView starView;

        public SenderViewHolder(View itemView) {
            super(itemView);

            // Record holder
            senderIdView = (TextView) itemView.findViewById(R.id.textViewSenderID);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            statusView = (TextView) itemView.findViewById(R.id.textViewStatus);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            deleteLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);
            editLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutEdit);
            starView = (ImageView) itemView.findViewById(R.id.imageViewStar);
        }
    }

    /**
     * Views of the activity_senders_ids_heder layout: search reads senderIdInput, reset rewrites
     * statusView and dateView.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Button searchButton;
        public Button resetButton;
        public TextView dateView;
        public TextView statusView;
        public LinearLayout dateLayout;
        public LinearLayout statusLayout;
        public EditText senderIdInput;

        public HeaderViewHolder(View view){
            super(view);
            searchButton = (Button)view.findViewById(R.id.buttonSearch);
            resetButton = (Button)view.findViewById(R.id.buttonReset);
            senderIdInput = (EditText) view.findViewById(R.id.editTextSenderID);
            dateLayout = (LinearLayout)view.findViewById(R.id.linearLayoutDateCreated);
            statusLayout = (LinearLayout)view.findViewById(R.id.linearLayoutChooseStatus);
            dateView = (TextView)view.findViewById(R.id.textViewDateCreated);
            statusView = (TextView)view.findViewById(R.id.textViewChooseStatus);
        }
    }
}
