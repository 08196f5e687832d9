/*
 * Styles the phone field's border and text colour from its focus and content, so an empty,
 * unfocused field looks inactive and any other state looks active.
 */
package app.signup;

import android.view.View;

import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.SignUp.SignUpActivity;

public class MobileFocusListener implements View.OnFocusChangeListener {
    public final SignUpActivity activity;

    public MobileFocusListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus with blank text picks the unselected look. The text is trimmed, so
        // spaces alone count as blank. Gaining focus, or leaving with any text, picks the selected
        // look.
        if (!hasFocus && activity.phoneInput.getText().toString().trim().equals("")) {
            activity.phoneLayout.setBackgroundResource(R.drawable.edit_text_border_not_selected);
            activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.colorLightGray));
        } else {
            activity.phoneLayout.setBackgroundResource(R.drawable.edit_text_border_selected);
            activity.phoneInput.setTextColor(activity.getResources().getColor(R.color.black_color));
        }
    }
}
