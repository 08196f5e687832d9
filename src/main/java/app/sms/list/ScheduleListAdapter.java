/*
 * Shows scheduled SMS entries in a RecyclerView, where a null entry stands for a loading row.
 * getItemViewType maps non-null entries to type 1 and null ones to type 0; onCreateViewHolder
 * inflates the caller's item layout or a loading row; onBindViewHolder fills item rows, applies
 * swipe permissions and wires click handlers, while binding a loading row asks the activity for
 * the next page. Every handler casts the listener to SmsDetailsOpener, so callers must pass that
 * type or a ClassCastException is thrown on tap or when paging. openedSwipe is shared across rows
 * so that only one swiped row stays open.
 */
package app.sms.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.GlobalData;
import app.login.Endpoint;
import app.sms.status.ui.SmsDetailsOpener;
import app.sms.client.main.manage.status.model.SmsSchedule;
import app.schedule.request.SmsListLoader;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.UnderlineTextView;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class ScheduleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Layout resource inflated for each non-null entry; loading rows always use
     * R.layout.row_loading.
     */
    public int layoutId;
    /**
     * The constructor stores the caller's list object itself, so the caller's later changes show
     * once the adapter is notified; a null entry marks a loading row.
     */
    public ArrayList<SmsSchedule> scheduleList = new ArrayList<>();
    /**
     * When false, both swipe directions are disabled on every row, whatever the permissions hold.
     */
    public boolean editable = false;
    /**
     * Holds the same list object as GlobalData.hiddenFeatures at construction. A later reassignment
     * of that field is not picked up.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();
    /**
     * Declared as ItemActionListener, but every handler casts it to SmsDetailsOpener to reach its
     * activity.
     */
    public ItemActionListener listener;

    public interface ItemActionListener {
        void showDetails(SmsSchedule schedule);
    }

    /**
     * Holds no views; binding it only triggers loading the next page.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every view once when the row is created, so binding only sets text and listeners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView networkText, senderText, totalNumbersText, dateTimeText, messageText;
        public LinearLayout deleteLayout, editLayout, showMessageLayout, itemLayout;
        public UnderlineTextView suggestedCampaignText;
        public SwipeLayout swipeLayout;

        public ItemViewHolder(View view) {
            super(view);
            networkText = (TextView) view.findViewById(R.id.textViewNetwork);
            senderText = (TextView) view.findViewById(R.id.textViewSenderID);
            totalNumbersText = (TextView) view.findViewById(R.id.textViewTotalNumbers);
            dateTimeText = (TextView) view.findViewById(R.id.textViewDateAndTime);
            messageText = (TextView) view.findViewById(R.id.textViewMessage);

            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            deleteLayout = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            editLayout = (LinearLayout) view.findViewById(R.id.linearLayoutEdit);
            showMessageLayout = (LinearLayout) view.findViewById(R.id.linearLaterShowMessage);
            itemLayout = (LinearLayout) view.findViewById(R.id.linearLayoutItem);
            suggestedCampaignText = (UnderlineTextView) view.findViewById(R.id.textViewSuggestedCampaign);
        }
    }

    public ScheduleListAdapter(Context context,
                               ArrayList<SmsSchedule> scheduleList,
                               boolean editable,
                               int layoutId,
                               ItemActionListener listener) {
        this.scheduleList = scheduleList;
        this.editable = editable;
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
        this.permissions = GlobalData.hiddenFeatures;
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1 comes from getItemViewType for a non-null entry; any other type gets the loading
        // row.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            vh = new ScheduleListAdapter.ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loading, parent, false);
            vh = new ScheduleListAdapter.LoadingViewHolder(view);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScheduleListAdapter.ItemViewHolder) {
            final ScheduleListAdapter.ItemViewHolder item = (ScheduleListAdapter.ItemViewHolder) holder; //typecasting the current holder as item view holder
            final SmsSchedule schedule = scheduleList.get(position);
            item.networkText.setText(schedule.network);
            item.senderText.setText(schedule.senderId);
            item.totalNumbersText.setText(schedule.totalNumbers);
            item.dateTimeText.setText(schedule.sendTime);
            item.messageText.setText(schedule.message);

            //Swipe Element
            if (this.editable) {
                // The permissions list holds hidden features: when it contains editScheduleSMS,
                // right swipe is turned off, and deleteScheduleSMS turns off left swipe.
                if (permissions.contains(Endpoint.editScheduleSMS)) {
                    item.swipeLayout.setRightSwipeEnabled(false);
                }
                if (permissions.contains(Endpoint.deleteScheduleSMS)) {
                    item.swipeLayout.setLeftSwipeEnabled(false);
                }

            } else {
                item.swipeLayout.setRightSwipeEnabled(false);
                item.swipeLayout.setLeftSwipeEnabled(false);
            }

            //card details
            if (permissions.contains(Endpoint.smsDetails)) {
                item.suggestedCampaignText.setVisibility(View.GONE);
            }

            //register swipe items
            item.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Pairs each drag edge with the action whose permission check above controls that
            // edge: delete on the left, edit on the right.
            item.swipeLayout.addDrag(SwipeLayout.DragEdge.Left,
                    item.swipeLayout.findViewById(R.id.linearLayoutDelete));
            item.swipeLayout.addDrag(SwipeLayout.DragEdge.Right,
                    item.swipeLayout.findViewById(R.id.linearLayoutEdit));

            // Keep only one row open: close the previously opened one
            item.swipeLayout.addSwipeListener(new SimpleSwipeListener() {

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    // Another recorded row is closed only while this row's status is not Close;
                    // the callback's layout is recorded as openedSwipe either way.
                    if (item.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                        if (openedSwipe != null && openedSwipe != item.swipeLayout) {
                            openedSwipe.close(true, true);
                        }
                    }
                    openedSwipe = swipeLayout;
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {
                }
            });

            //close swipe layout
            item.swipeLayout.close(true, true);

            //delete the schedule
            item.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the row first, then hands the activity and this row's schedule to the
                    // static delete dialog.
                    item.swipeLayout.close(true, true);
                    SmsDetailsOpener smsDetailsOpener = (SmsDetailsOpener) listener;
                    ListStatusSMSActivity.showDeleteDialog(smsDetailsOpener.activity, schedule);
                }
            });

            //open edit dialog layout
            item.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.swipeLayout.close(true, true);
                    // The cast gives access to the activity, which the ItemActionListener
                    // interface does not expose.
                    SmsDetailsOpener smsDetailsOpener = (SmsDetailsOpener) listener;
                    ListStatusSMSActivity.showOptionsDialog(smsDetailsOpener.activity, schedule);
                }
            });

            //show sms details
            item.showMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmsDetailsOpener smsDetailsOpener = (SmsDetailsOpener) listener;
                    smsDetailsOpener.showDetails(schedule);
                }
            });

            // Tapping anywhere on the row opens the same details as the show-message control.
            item.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmsDetailsOpener smsDetailsOpener = (SmsDetailsOpener) listener;
                    smsDetailsOpener.showDetails(schedule);
                }
            });
        } else {
            // The next page loads only when the last entry is the null loading marker and the
            // loader is idle with more to fetch: canLoad equals !loading && hasMore, so
            // loading=false with hasMore=true gives true, and loading=true gives false.
            if (scheduleList.size() > 0) {
                SmsSchedule schedule = scheduleList.get(scheduleList.size() - 1);
                if (schedule == null) {
                    SmsDetailsOpener smsDetailsOpener = (SmsDetailsOpener) listener;
                    SmsListLoader loader = smsDetailsOpener.activity.listLoader;
                    Boolean canLoad = !(loader.loading || !loader.hasMore);
                    if (canLoad) {
                        // Requests tagged with the activity's tag are cancelled before
                        // loadList(false) starts the next page, so an earlier list request cannot
                        // reply in between.
                        AppController.getInstance().cancelPendingRequests(smsDetailsOpener.activity.tag);
                        smsDetailsOpener.activity.loadList(false);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders and get type 0; all others get type 1, matching
        // the check in onCreateViewHolder.
        return scheduleList.get(position) != null ? 1 : 0;
    }

    /**
     * The last layout reported by the close callback, shared by all rows and null until the first
     * callback.
     */
    public SwipeLayout openedSwipe;
}
