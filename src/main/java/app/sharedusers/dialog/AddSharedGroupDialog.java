/*
 * Shows a dialog for creating a new share of a group with another user, or for editing an existing
 * share, and picks the layout by whether an existing share was passed in. onCreate inflates the
 * views, wires the save, cancel and group-row listeners to this instance, and builds the list
 * adapter over groups with selectedPermissions as its selection. The listeners read and write this
 * dialog's public fields directly, so groupId, permissions and selectedPermissions are shared
 * state between them. editShare sends the edit request and is called by the save listener in edit
 * mode.
 */
package app.sharedusers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.picker.Contact;
import app.sharedgroups.request.AltGroupRequest;
import app.sharedgroups.request.AltGroupResponseHandler;
import app.ui.toast.ToastHelper;
import app.util.ViewUtil;
import app.sharedusers.model.SharedUser;
import share.user.dialog.adapter.UserListAdapter;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AddSharedGroupDialog extends Dialog{

    /**
     * Used for resources and dialogs, and cast to AppCompatActivity when the picker sheet is
     * shown.
     */
    public final Context context;
    /**
     * Passed to each request object built from this dialog.
     */
    public String tag = "AddGroupDialogue";

    public TextView titleView,
            editUseText, groupView;

    public LinearLayout groupLayout, laterAddGroupLayout, laterEditGroupLayout;
    public RecyclerView recyclerView;
    public MyButton saveButton;
    public Button cancelButton;

    /**
     * groupId stays empty until the picker sheet returns a non-empty result, and the create-mode
     * save check treats empty as nothing chosen.
     */
    public String sharedUid = "", groupId = "";
    /**
     * Null means create mode and non-null means edit mode, checked both in onCreate and in the
     * save listener.
     */
    public SharedUser sharedGroup;
    public ToastHelper toastHelper;
    /**
     * selectedPermissions is handed to the adapter and replaced by the adapter's selection on
     * save; permissions holds the latest picker result and is passed back into the sheet on the
     * next tap.
     */
    public ArrayList<Contact> selectedPermissions = new ArrayList<>(), permissions = new ArrayList<>();
    /**
     * groups fills the recycler list and allPermissions is the option list offered by the picker
     * sheet.
     */
    public ArrayList<Contact> groups, allPermissions;
    public UserListAdapter adapter;
    public AddSharedGroupListener listener;

    public interface AddSharedGroupListener {

    }

    /**
     * Only stores the arguments; views are looked up in onCreate, so saveButton, adapter and the
     * text views are null until the dialog is created.
     */
    public AddSharedGroupDialog(Context context, String sharedUid, SharedUser sharedGroup, ArrayList<Contact> groups, ArrayList<Contact> allPermissions, AddSharedGroupListener listener) {
        super(context);
        this.context = context;
        this.sharedUid = sharedUid;
        this.sharedGroup = sharedGroup;
        this.groups = groups;
        this.allPermissions = allPermissions;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView below adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the dialog does not dismiss it, which keeps a half-filled form open.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialogue_add_shared_group);

        toastHelper = new ToastHelper(context);

        saveButton = (MyButton) findViewById(R.id.buttonSave);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        laterAddGroupLayout = (LinearLayout) findViewById(R.id.linearLaterAddGroup);
        laterEditGroupLayout = (LinearLayout) findViewById(R.id.linearLaterEditGroup);
        groupLayout = (LinearLayout) findViewById(R.id.linearLayoutGroup);

        editUseText = (TextView) findViewById(R.id.textViewEditUse);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        groupView = (TextView) findViewById(R.id.textViewGroup);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // MyButton takes its handler through a public field rather than setOnClickListener.
        saveButton.clickListener = new SaveClickListener(this);

        cancelButton.setOnClickListener(new CancelClickListener(this));

        groupLayout.setOnClickListener(new PermissionClickListener(this));

        // Create mode shows the add layout; edit mode shows the edit layout with the share's
        // email.
        if (sharedGroup == null) {
            laterAddGroupLayout.setVisibility(View.VISIBLE);
            laterEditGroupLayout.setVisibility(View.GONE);
            ViewUtil.setText(context, R.string.Add_Sharing, titleView);
        } else {
            ViewUtil.setText(context, R.string.Edit_Sharing, titleView);
            laterAddGroupLayout.setVisibility(View.GONE);
            laterEditGroupLayout.setVisibility(View.VISIBLE);

            editUseText.setText(sharedGroup.email);
            // In edit mode the share's current permission is preselected. The permission check can
            // then pass without a new pick.
            selectedPermissions.add(new Contact(sharedGroup.groupAccess, sharedGroup.permission));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list object as selectedPermissions, so in edit mode the
        // preselected permission is already in it.
        adapter = new UserListAdapter(context, groups, selectedPermissions);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads groupId and share id from sharedGroup, so it only works in edit mode, and sends the
     * first selected permission as group_access; an empty selectedPermissions makes get(0) throw
     * before the try. Example: sharedGroup with groupId "7" and id "12" and a selection whose
     * first id is "3" posts group_id=7, shared_uid, group_access=3 and share_id=12 to
     * subusers/edit_share.
     */
    public static void editShare(final AddSharedGroupDialog dialog) {
        final AltGroupRequest request = new AltGroupRequest(dialog.context, null, dialog.tag);
        final String groupId = dialog.sharedGroup.groupId;
        final String sharedUid = dialog.sharedUid;
        final String groupAccess = dialog.selectedPermissions.get(0).id;
        final String shareId = dialog.sharedGroup.id;
        final EditShareCallback callback = new EditShareCallback(dialog);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("group_id", groupId);
            params.put("shared_uid", sharedUid);
            params.put("group_access", groupAccess);
            params.put("share_id", shareId);
            new VolleyResponse(request.context, request.progress).postRequest(params, "subusers/edit_share", request.title, new AltGroupResponseHandler(request, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }
}
