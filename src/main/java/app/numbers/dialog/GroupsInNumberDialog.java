/*
 * Shows which groups contain a given number. onCreate styles the window like the edit dialog,
 * binds the views and puts the number in the title. It then shows a loading state and posts the
 * number's id as rec_id to numbers/groups_in_number. The reply goes through
 * SharedUsersResponseHandler to GroupsLoadedHandler, which fills groupsRecycler or shows an empty
 * message on progress.
 */
package app.numbers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.GlobalData;
import app.group.shareduser.SharedUsersResponseHandler;
import app.group.shareduser.SharedUsersState;
import app.login.Endpoint;
import app.valretor.multiple.model.ContactNumber;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GroupsInNumberDialog extends Dialog {
    public MyButton saveButton;
    public ProgressActivity progress;
    public RecyclerView groupsRecycler;
    public ContactNumber numberInfo;
    public final Context context;


    /**
     * Passed into SharedUsersState when the request is built.
     */
    public String tag = "GroupsInNumberDialogue";

    /**
     * onCreate replaces this with the GlobalData.hiddenFeatures list itself; the empty list only
     * holds until then.
     */
    public ArrayList<Endpoint> rights = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(this.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        this.setContentView(R.layout.dialogue_groups_in_number);
        rights = GlobalData.hiddenFeatures;
        saveButton = findViewById(R.id.buttonSave);
        progress = findViewById(R.id.progressActivity);
        groupsRecycler = findViewById(R.id.recyclerView);
        TextView tvTitle = findViewById(R.id.textViewNumber);
        // numberInfo must be non-null here. Its number follows the localized title after one
        // space.
        tvTitle.setText(this.context.getResources().getString(R.string.Groups_having_this_number) + " " + numberInfo.number);
        saveButton.clickListener = new CancelButtonListener(this);

        // The loading state stays until GroupsLoadedHandler switches progress to content or to the
        // empty message.
        progress.showLoading();
        SharedUsersState shared_users_state = new SharedUsersState(context, progress, tag);
        String numberId = numberInfo.id;
        GroupsLoadedHandler callback = new GroupsLoadedHandler(this);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("rec_id", numberId);

            VolleyResponse volleyService = new VolleyResponse(shared_users_state.context, shared_users_state.progressActivity);
            SharedUsersResponseHandler res_callback = new SharedUsersResponseHandler(shared_users_state, callback);

            volleyService.postRequest(params, "numbers/groups_in_number", shared_users_state.groupId, res_callback);

        } catch (Exception e) {
            // A failure while building the request is only logged, and progress stays in its
            // loading state.
            Log.d("Exception", e.toString());
        }
    }

    public GroupsInNumberDialog(Context context, ContactNumber numberInfo) {
        super(context);
        this.context = context;
        this.numberInfo = numberInfo;

    }
}
