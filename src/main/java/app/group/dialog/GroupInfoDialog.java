/*
 * Shows read-only details for one group. onCreate inflates the layout and attaches the close
 * listener. It then puts the progress view into its loading state and posts numbers/get_group with
 * the group's id. GroupInfoResponse later fills the four text views and switches the progress view
 * back to content. The shared tag lets GroupInfoCloseListener cancel the request if the dialog is
 * closed first.
 */
package app.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import app.group.model.Group;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.HashMap;
import java.util.Objects;

public class GroupInfoDialog extends Dialog {

    public final Context context;
    /**
     * Both the info request and the cancel call in GroupInfoCloseListener use this value as a key,
     * so the two must stay equal.
     */
    public String tag = "AddPortedNumbersDialogue";
    public Group group;
    /**
     * The dialog's only button, which closes it through GroupInfoCloseListener.
     */
    public MyButton saveButton;
    public ProgressActivity progress;
    public TextView addedByText;
    public TextView totalNumberText;
    public TextView addedDateText;
    public TextView groupNameText;

    public GroupInfoDialog(Context context, Group group) {
        super(context);
        this.context = context;
        this.group = group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, so the button is the way to reach the
        // request-cancelling close.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_shared_group_info);
        saveButton = (MyButton) findViewById(R.id.buttonSave);
        progress = (ProgressActivity) findViewById(R.id.progressActivity);
        addedByText = (TextView) findViewById(R.id.textViewAddedBy);
        totalNumberText = (TextView) findViewById(R.id.textViewTotalNumber);
        addedDateText = (TextView) findViewById(R.id.textViewAddedDate);
        groupNameText = (TextView) findViewById(R.id.textViewGroupName);

        saveButton.clickListener = new GroupInfoCloseListener(this);

        try {
            // Loading starts before the post. GroupInfoResponse calls showContent on both success
            // and failure.
            progress.showLoading();
            HashMap<String, String> params = new HashMap<>();
            // group must be non-null. A null group throws here, the catch only logs it, and the
            // progress view stays in loading.
            params.put("id", group.id);
            VolleyResponse response = new VolleyResponse(context, progress);
            response.postRequest(params, "numbers/get_group", tag, new GroupInfoResponse(this));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
