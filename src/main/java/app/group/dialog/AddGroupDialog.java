/*
 * A dialog that either creates a group or renames an existing one. onCreate inflates the layout,
 * fills in the fields and attaches SaveClickHandler and CancelClickListener. Its fields are public
 * so that those handlers and the request callbacks can read and change the dialog's state
 * directly. A null group selects create mode and a non-null group selects edit mode. After a
 * create, groupCreated turns the save button into a shortcut to add contacts.
 */
package app.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.GlobalData;
import app.ui.toast.ToastHelper;
import app.group.model.Group;
import app.login.Endpoint;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

public class AddGroupDialog extends Dialog {
    /**
     * SaveClickHandler passes this as the tag of the add and edit requests.
     */
    public String tag = "AddGroupDialogue";
    public final Context context;
    public MyEditText groupNameInput;
    public GroupNameListener listener;
    /**
     * When true, the save button reads "add", and AddGroupHandler may keep the dialog open after a
     * successful create.
     */
    public boolean showAddNumbers = false;
    public TextView statusText;
    /**
     * onCreate reads only whether this is empty, and an empty value hides statusText.
     */
    public String hint = "";
    /**
     * Set by AddGroupHandler after a create. From then on SaveClickHandler opens
     * AddNumbersActivity instead of sending another request.
     */
    public boolean groupCreated = false;
    /**
     * onCreate replaces this with the GlobalData.hiddenFeatures list itself, not a copy.
     */
    public ArrayList<Endpoint> permissions = new ArrayList<>();
    public LinearLayout groupNameLayout;
    public MyButton saveButton;
    /**
     * Null means create mode. Otherwise the name is prefilled and its id is sent with the edit.
     * AddGroupHandler replaces it with the newly created group.
     */
    public Group group = null;
    public ToastHelper toastHelper;
    public Button cancelButton;

    /**
     * Only stores the arguments. The views stay null until onCreate runs, so no handler may touch
     * them before the dialog is shown.
     */
    public AddGroupDialog(Context context, Group group, boolean showAddNumbersFlag, String hint, GroupNameListener listener) {
        super(context);
        this.context = context;
        this.group = group;
        this.showAddNumbers = showAddNumbersFlag;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView. Otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_add_group);
        toastHelper = new ToastHelper(context);
        // AddGroupHandler checks this list for Endpoint.addNumbers to decide whether to keep the
        // dialog open.
        permissions = GlobalData.hiddenFeatures;
        saveButton = (MyButton) findViewById(R.id.buttonSave);
        groupNameLayout = (LinearLayout) findViewById(R.id.linearLaterAddGroupName);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        TextView title = (TextView) findViewById(R.id.textViewTitle);
        groupNameInput = (MyEditText) findViewById(R.id.editTextGroupName);
        statusText = (TextView) findViewById(R.id.textViewAddingGroup);
        // Edit mode: prefill the current name and switch the title to the edit text.
        if (group != null) {
            groupNameInput.editText.setText(group.name);
            title.setText(context.getResources().getString(R.string.Edit_Group));
        }
        statusText.setVisibility(hint.equals("") ? View.GONE : View.VISIBLE);

        if (showAddNumbers) {
            saveButton.setText(context.getResources().getString(R.string.add));
        }

        // MyButton takes its listener through a public field, while the plain cancel Button uses
        // the standard setter.
        saveButton.clickListener = new SaveClickHandler(this);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Receives the input's current text after a successful create or rename. It is not called when
     * AddGroupHandler keeps the dialog open to offer adding contacts.
     */
    public interface GroupNameListener {
        void onGroupNameSaved(String groupName);
    }

}
