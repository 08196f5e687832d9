/*
 * Switches all three password inputs between visible and masked text, driven by the shared
 * passwordHidden flag on UpdatePasswordActivity. Each click reads the flag, switches the input
 * types, swaps the eye icon and label, and then flips the flag so the next click does the
 * opposite.
 */
package app.profile.password;

import android.view.View;

import app.util.ViewUtil;

import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.UpdatePassword.UpdatePasswordActivity;
import com.lorlarix.uigtcandnew.R;

public class PasswordVisibilityToggleListener implements View.OnClickListener {

    public final UpdatePasswordActivity activity;

    public PasswordVisibilityToggleListener(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    // toggles showing the password fields (on / off)
    @Override
    public void onClick(View view) {
        // if the password is hidden (show the password)
        if(activity.passwordHidden){
            // switching the fields to plain text
            activity.oldPasswordInput.setType("name");
            activity.newPasswordInput.setType("name");
            // All three fields switch together, so their state always matches passwordHidden.
            activity.confirmPasswordInput.setType("name");
            // when pass true change it to false
            activity.passwordHidden = false;
            // making show hide password image to un_visible
            activity.showPasswordImage.setImageResource(R.drawable.un_visable);
            // setting text hide password
            ViewUtil.setText(activity.context, R.string.HidePassword, activity.showPasswordText);
        }else { // if the password is shown (hide the password)
            // switching the fields back to password input
            activity.oldPasswordInput.setType("pass");
            activity.newPasswordInput.setType("pass");
            // The confirm field is restored with the type "re_pass", while the other two use
            // "pass". All three use "name" when the passwords are shown.
            activity.confirmPasswordInput.setType("re_pass");
            // setting text show password
            ViewUtil.setText(activity.context, R.string.ShowPassword, activity.showPasswordText);
            // making the show password image visible
            activity.showPasswordImage.setImageResource(R.drawable.visiable);
            // when pass false change it to true
            activity.passwordHidden = true;
        }
    }
}
