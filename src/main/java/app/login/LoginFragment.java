/*
 * Builds the login screen: it inflates the layout, finds the fields and buttons, and attaches
 * small listener classes to them. Each listener receives this fragment and reads its public
 * fields. Alongside this, it asks Firebase Instance ID for a token and saves it in SessionPrefs,
 * where LoginButtonListener reads it as dev_token. The listeners depend on activity, session,
 * toastHelper and the views being set here, so none of them can work before onCreateView has run.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.common.BaseFragment;
import app.common.SessionPrefs;
import app.ui.toast.ToastHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class LoginFragment extends BaseFragment {

    public View rootView;
    public Activity activity;

    public MyEditText mobileInput, passwordInput;
    public MyButton loginButton;
    public ProgressActivity progressView;
    public SessionPrefs session;
    public Button signUpButton, forgotButton;
    public CheckBox rememberMeBox;
    /**
     * Sent to SignUpActivity as FromHomeKey; when false, opening sign-up also finishes this
     * activity.
     */
    public boolean loginFromHome = false;
    public ToastHelper toastHelper;

    public LoginFragment() {
    }

    /**
     * The value passed here lasts only until onCreateView, where the intent extra replaces it if
     * present.
     */
    public LoginFragment(boolean loginFromHome) {
        this.loginFromHome = loginFromHome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // A fragment the system recreates was built with no flag; the activity's intent holds it.
        loginFromHome = activity.getIntent().getBooleanExtra("FromHomeKey", loginFromHome);
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        session = new SessionPrefs(activity);
        toastHelper = new ToastHelper(activity);
        // Request the instance ID and store its token for the login request
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("LoginFragment", "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String token = Objects.requireNonNull(task.getResult()).getToken();
                // Saved only on success; requireNonNull above turns a successful task without a
                // result into a NullPointerException instead of storing null.
                session.saveDevToken(token);
                Log.d("token>", token);
            }
        });
        mobileInput = rootView.findViewById(R.id.editTextMobile);
        passwordInput = rootView.findViewById(R.id.editTextPass);
        loginButton = rootView.findViewById(R.id.buttonLogin);
        signUpButton = rootView.findViewById(R.id.buttonSignUp);
        forgotButton = rootView.findViewById(R.id.buttonForget);
        rememberMeBox = rootView.findViewById(R.id.checkBox);

        // When a logged-in session is stored, the mobile field is prefilled with the saved login,
        // so the focus listener's prefix is not added.
        if (session.isLoggedIn()) {
            session.getUserLogin();
            Log.d("shearedPreference", session.getUserLogin());
            mobileInput.editText.setText(session.getUserLogin());

        }

        progressView = rootView.findViewById(R.id.progressActivity);

        // Listeners are attached only after every view is found, because each one reaches fields
        // such as mobileInput through the fragment.
        mobileInput.editText.setOnFocusChangeListener(new PhonePrefixFocusListener(this));

        loginButton.clickListener = new LoginButtonListener(this);

        signUpButton.setOnClickListener(new SignUpClickListener(this));

        forgotButton.setOnClickListener(new ForgotPasswordClickListener(this));
        return rootView;
    }

}
