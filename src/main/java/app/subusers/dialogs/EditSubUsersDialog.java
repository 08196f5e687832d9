/*
 * Shows a form for editing an existing sub-user. Phone and e-mail appear as fixed text from the
 * given SubUser, while the name and transfer checkbox are filled in once the profile fetch
 * answers. onCreate styles the window, binds the views, and wires save to EditSubUsersSaveListener
 * and cancel to EditSubUsersCancelListener. It then shows the loading view and asks ProfileFetcher
 * for the sub-user's details, passing the reply to ProfileFetchResultListener.
 */
package app.subusers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ui.toast.ToastHelper;
import app.subusers.model.SubUser;
import subusers.profile.data.ProfileFetcher;

import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class EditSubUsersDialog extends Dialog {

    public Button cancelButton;
    public MyButton saveButton;

    public final Context context;
    /**
     * Loading view inside the dialog. It covers the form until the profile reply arrives and is
     * also passed to the edit request.
     */
    public ProgressActivity progressActivity;
    public EditSubUsersDialogListener listener;
    public SubUser subUser;

    public MyEditText nameInput;
    public TextView phoneText;
    public TextView emailText;
    public CheckBox transferCheckBox;
    public ToastHelper loadingHelper;
    /**
     * Tag given to the profile and edit requests started from this dialog.
     */
    public String dialogTag = "EditSubUsersDialogue";

    public EditSubUsersDialog(Context context, final SubUser subUser, EditSubUsersDialogListener listener) {
        super(context);
        this.context = context;
        this.subUser = subUser;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialogue_edit_sub_user);

        loadingHelper = new ToastHelper(context);
        saveButton = findViewById(R.id.buttonSave);
        cancelButton = findViewById(R.id.buttonCancel);
        progressActivity = findViewById(R.id.progressActivity);
        nameInput = findViewById(R.id.editTextName);
        phoneText = findViewById(R.id.textViewPhoneNumber);
        emailText = findViewById(R.id.textViewEmail);
        transferCheckBox = findViewById(R.id.checkBoxCanTransfer);

        // The text prefill skips a null sub-user, but the fetch below reads its id, so a non-null
        // SubUser is required.
        if (subUser != null) {
            phoneText.setText(subUser.phone);
            emailText.setText(subUser.email);
        }

        saveButton.clickListener = new EditSubUsersSaveListener(this);
        cancelButton.setOnClickListener(new EditSubUsersCancelListener(this));

        // The loading view hides the empty name field and checkbox until
        // ProfileFetchResultListener fills them.
        progressActivity.showLoading();
        ProfileFetcher profileFetcher = new ProfileFetcher(context, progressActivity, dialogTag);
        profileFetcher.fetchProfile(subUser.id, new ProfileFetchResultListener(this));
    }

    public interface EditSubUsersDialogListener {
        void onSuccess(String message);
    }
}
