/*
 * Dialog for sharing a group with a user by phone number, in one of two modes chosen by whether a
 * SharedUser is passed in. With none, it shows the number input and an add title; with one, it
 * shows that user's phone and preselects their current access. onCreate builds the window, finds
 * the views and wires the save and cancel listeners, which read this dialog's public fields at
 * click time. The permission list is a UserListAdapter that shares selectedUsers with the dialog
 * until the first row tap, after which SaveClickListener copies the adapter's list back.
 */
package share.user.dialog;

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

import app.util.ViewUtil;

import app.ui.toast.ToastHelper;
import app.contacts.picker.Contact;
import app.sharedusers.model.SharedUser;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.WebServices.VolleyResponse;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import share.user.dialog.adapter.UserListAdapter;
import share.user.dialog.request.EditShareRequest;
import share.user.dialog.request.EditShareResponseListener;

public class ShareUserDialog extends Dialog {

    // sends the chosen permission of an existing share
    public static void editShare(ShareUserDialog dialog) {
        // Needs sharedUser non-null and selectedUsers non-empty; SaveClickListener checks the
        // selection before calling.
        EditShareRequest request = new EditShareRequest(dialog.context, null, dialog.tag);
        String groupId = dialog.groupId;
        String mobile = dialog.sharedUser.phone;
        // Only the first selected entry is sent as group_access.
        String access = dialog.selectedUsers.get(0).id;
        String shareId = dialog.sharedUser.id;
        EditShareListener callback = new EditShareListener(dialog);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("group_id", groupId);
            map.put("mobile", mobile);
            map.put("group_access", access);
            map.put("share_id", shareId);
            // On success, EditShareResponseListener dismisses this dialog and reloads the
            // shared-user list; on failure, it shows the error and leaves the dialog open.
            new VolleyResponse(request.context, request.progress).postRequest(map, "numbers/edit_share", request.tag, new EditShareResponseListener(request, callback));
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
    }

    public final Context context;
    public ToastHelper userStore;
    /**
     * Passed as the tag of every add or edit request made from this dialog.
     */
    public String tag = "AddGroupDialogue";
    public String groupId = "";
    public SharedUser sharedUser;
    public ArrayList<Contact> users;
    /**
     * Starts empty, so add mode has no preselected permission; in edit mode, onCreate adds the
     * current access.
     */
    public ArrayList<Contact> selectedUsers = new ArrayList<>();
    public MyButton saveButton;
    public Button cancelButton;
    public MyEditText userInput;
    public LinearLayout addUserLayout;
    public LinearLayout editUserLayout;
    public TextView editUserText, titleText;
    public RecyclerView userList;
    public UserListAdapter adapter;
    /**
     * Both response listeners cast this to DeleteSharingDialogCallbackImpl to reach its activity,
     * so any other DialogListener type fails that cast with a ClassCastException.
     */
    public DialogListener listener;

    public ShareUserDialog(Context context, String groupId, SharedUser sharedUser, ArrayList<Contact> users, DialogListener listener) {
        super(context);
        this.context = context;
        this.groupId = groupId;
        this.sharedUser = sharedUser;
        this.users = users;
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requesting a window with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // requireNonNull throws at once if the dialog has no window, rather than failing on the
        // next line.
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        //set the background of window to transparent
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //touching outside the Dialog does not close it
        setCanceledOnTouchOutside(false);

        // Content is set after requestWindowFeature, since Android requires window features to be
        // requested before content is added.
        setContentView(R.layout.dialogue_add_shared_user);

        userStore = new ToastHelper(context);
        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);
        userInput = findViewById(R.id.editTextUser);
        addUserLayout = findViewById(R.id.linearLaterAddUser);
        editUserLayout = findViewById(R.id.linearLaterEditUser);
        editUserText = findViewById(R.id.textViewEditUse);
        titleText = findViewById(R.id.textViewTitle);
        userList = findViewById(R.id.recyclerView);
        // Each listener gets this dialog and reads its views and fields only when clicked, so they
        // must be found before any click.
        saveButton.clickListener = new SaveClickListener(this);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        if (sharedUser == null) {
            addUserLayout.setVisibility(View.VISIBLE);
            editUserLayout.setVisibility(View.GONE);
            ViewUtil.setText(context, R.string.Add_Sharing, titleText);
        } else {
            ViewUtil.setText(context, R.string.Edit_Sharing, titleText);
            addUserLayout.setVisibility(View.GONE);
            editUserLayout.setVisibility(View.VISIBLE);
            editUserText.setText(sharedUser.phone);
            // Seeds the selection from the share's current access, so the row whose id matches
            // this Contact's id is drawn checked.
            selectedUsers.add(new Contact(sharedUser.groupAccess, sharedUser.permission));
        }

        userList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets this same list object, so rows drawn before any tap reflect the
        // preselection.
        adapter = new UserListAdapter(context, users, selectedUsers);
        userList.setAdapter(adapter);
    }


    /**
     * Has no methods; callers reach behaviour only through the cast to
     * DeleteSharingDialogCallbackImpl.
     */
    public interface DialogListener {
    }
}
