/*
 * Feeds a RecyclerView from one list of transfer records that mixes three kinds of row: an input
 * header at position 0 (a record whose id is "-1"), ordinary history rows, and a trailing null
 * entry shown as a loading row. getItemViewType picks the kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and wires its clicks. Both the header's transfer
 * button and each row's resend area start a transfer through TransferFragment.startTransfer, and
 * binding the loading row asks the fragment for the next page. The listener must be a
 * TransferRowListener, because every click and paging path casts it to reach the fragment.
 */
package app.transfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Utils;

import app.util.ViewUtil;

import app.transfer.api.TransferHistoryState;
import app.transfer.model.TransferRecord;

import app.transfer.ui.TransferFragment;
import app.transfer.ui.TransferRowListener;

import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class TransferHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource inflated for ordinary history rows (view type 1); the header and loading
     * rows use fixed layouts.
     */
    public int layoutId;
    public TransferAdapterListener listener;

    public Context context;
    /**
     * The constructor stores the caller's list itself, so later changes to it show here; a
     * trailing null entry is counted by getItemCount as the loading row.
     */
    public ArrayList<TransferRecord> records = new ArrayList<>();
    /**
     * When false, the header shows its can-transfer notice.
     */
    public boolean canTransfer = false;
    /**
     * Text pre-filled into the header's number field; an empty string leaves the field as it is.
     */
    public String hint = "";

    public TransferHistoryAdapter(Context context, ArrayList<TransferRecord> items, boolean canTransfer, String hint, int layoutId, TransferAdapterListener listener) {
        this.records = items;
        this.context = context;
        this.canTransfer = canTransfer;
        this.hint = hint;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type codes come from getItemViewType: 3 is the header, 1 a record, and anything else (0
        // for a null entry) the loading row.
        if (viewType == 3) {
            View view = ViewUtil.inflate(parent, R.layout.fragment_transfer_heder, parent, false);
            return new TransferInputViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new TransferRecordViewHolder(view);
        } else {
            View view = ViewUtil.inflate(parent, R.layout.row_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransferRecordViewHolder) {
            TransferRecordViewHolder recordViewHolder = (TransferRecordViewHolder) holder;
            TransferRecord record = records.get(position);
            recordViewHolder.nameText.setText(record.name);
            // R.string.Point is a format string that receives the record's points string.
            recordViewHolder.pointsText.setText(context.getResources().getString(R.string.Point, record.points));
            recordViewHolder.phoneText.setText(record.phone);
            recordViewHolder.dateText.setText(record.date);
            recordViewHolder.resendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the adapter's listener to be a TransferRowListener; its
                    // fragment supplies the progress view, the activity for hiding the keyboard
                    // and the transfer entry point. The row is resent with its stored points and
                    // phone.
                    TransferRowListener rowListener = (TransferRowListener) listener;
                    rowListener.fragment.progress.showLoading();
                    Utils.hideKeyboard(rowListener.fragment.activity);
                    TransferFragment.startTransfer(rowListener.fragment, record.points, record.phone);
                }
            });
        } else if (holder instanceof TransferInputViewHolder) {
            TransferInputViewHolder inputHolder = (TransferInputViewHolder) holder;
            // Compared with equals on the field, so hint must not be null.
            if (!hint.equals("")) {
                inputHolder.numberInput.setText(hint);
            }
            // Reset to GONE first because holders are recycled; it is then shown only when
            // transfers are not allowed.
            inputHolder.canTransferText.setVisibility(View.GONE);
            if (!canTransfer) {
                inputHolder.canTransferText.setVisibility(View.VISIBLE);
            }
            inputHolder.transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Credit is checked before the number, so with both fields empty only the
                    // credit dialog appears; the transfer starts only when both fields hold text.
                    boolean passed = false;
                    if (ViewUtil.textEquals(inputHolder.creditInput, "")) {
                        Utils.showDialog(context, context.getResources().getString(R.string.enter_transfer_credit));
                    } else if (ViewUtil.textEquals(inputHolder.numberInput, "")) {
                        Utils.showDialog(context, context.getResources().getString(R.string.Enter_Mobile_Number_Username));
                    }  else {
                        passed = true;
                    }

                    if (passed) {
                        // Both values go on as raw strings; nothing is parsed as a number here.
                        String points = inputHolder.creditInput.getText().toString();
                        String user = inputHolder.numberInput.getText().toString();
                        TransferRowListener rowListener = (TransferRowListener) listener;
                        rowListener.fragment.progress.showLoading();
                        Utils.hideKeyboard(rowListener.fragment.activity);
                        TransferFragment.startTransfer(rowListener.fragment, points, user);
                    }
                }
            });
        } else {
            // Binding the trailing loading row requests the next page
            if (records.size() > 0) {
                // Only a null last entry marks the loading row; the loader's flags stop a second
                // request while one is running or once no pages remain.
                if (records.get(records.size() - 1) == null) {
                    TransferRowListener rowListener = (TransferRowListener) listener;
                    TransferHistoryState state = rowListener.fragment.loader;
                    if (!state.loading && state.hasMore) {
                        rowListener.fragment.loadPage(false);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A record with id "-1" at the first position stands for the transfer input header
        boolean header = false;
        // A null entry makes the id read throw; the catch swallows it, so control falls to the
        // null check below, which returns 0. An id of "-1" at any position other than 0 is an
        // ordinary record.
        try {
            String id = records.get(position).id;
            if (position == 0 && id.equals("-1")) {
                header = true;
            }
        } catch (Exception ignored) {

        }
        if (header) {
            return 3;
        } else if (records.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    public class TransferRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView pointsText;
        public TextView phoneText;
        public TextView dateText;
        public LinearLayout resendLayout;

        public TransferRecordViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textViewName);
            pointsText = itemView.findViewById(R.id.textViewPoints);
            phoneText = itemView.findViewById(R.id.textViewPhone);
            dateText = itemView.findViewById(R.id.textViewDate);
            resendLayout = itemView.findViewById(R.id.linearLayoutTransferResend);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            LinearLayout linearLayoutIndicator = view.findViewById(R.id.linearIndicator);
        }
    }

    public class TransferInputViewHolder extends RecyclerView.ViewHolder {
        public EditText creditInput;
        public EditText numberInput;
        public Button transferButton;
        public TextView canTransferText;

        public TransferInputViewHolder(View view) {
            super(view);
            creditInput = view.findViewById(R.id.editTextTransferCredit);
            numberInput = view.findViewById(R.id.editTextNumber);
            transferButton = view.findViewById(R.id.buttonTransfer);
            canTransferText = view.findViewById(R.id.textViewYouCanTransfer);
        }
    }

    /**
     * Empty marker type; the adapter casts it to TransferRowListener before every use.
     */
    public interface TransferAdapterListener {
    }

}
