/*
 * Writes the literal 965 only when the mobile field gains focus while empty. It never overwrites
 * typed or prefilled text, and losing focus changes nothing.
 */
package app.login;

import android.view.View;

import app.util.ViewUtil;

/**
 * Adds country code (965) to the mobile number input when it gains focus while empty.
 */
public class PhonePrefixFocusListener implements View.OnFocusChangeListener {
    public final LoginFragment fragment;

    public PhonePrefixFocusListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Add "965" prefix to the mobile number if it's empty
        if (hasFocus && ViewUtil.textEquals(fragment.mobileInput.editText, "")) {
            fragment.mobileInput.editText.setText("965");
        }
    }
}
