/*
 * The inner EditText is built in code: the constructor creates it, reads the hint and field type
 * from XML attributes, adds it at full width and then applies the type. Screens call isValid on
 * each field before submitting; it both returns the outcome and shows or clears the error on the
 * inner field. The re_pass check reads another field's current text, so its result depends on the
 * screen's layout order, not on which field was validated first.
 */
package com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlarix.uigtcandnew.R;

/**
 * Compound view holding one EditText. Its type ("name", "email", "mobile", "pass" or "re_pass",
 * from app:fieldType or setType) sets the input type and the check isValid runs: every type must
 * be filled in, an email must look like one, a password needs six characters, and "re_pass" must
 * equal the last "pass" field before it on the same screen.
 */
public class MyEditText extends LinearLayout
{
    public EditText editText;
    /**
     * setType and isValid treat "name", like any unrecognised string, as plain required text.
     */
    public String type = "name";

    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        editText = new EditText(context);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        editText.setHint(attributes.getText(R.styleable.MyEditText_android_hint));
        String fieldType = attributes.getString(R.styleable.MyEditText_fieldType);
        // Recycled only after both values are read; the hint is already set on the field and the
        // type is held in a local string.
        attributes.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A field declared in XML without app:fieldType keeps the "name" default.
        setType(fieldType == null ? type : fieldType);
    }

    public void setType(String type)
    {
        this.type = type;
        // Saved so the cursor stays where it was across the input type change; getSelectionEnd
        // gives -1 when there is no selection, which the max below turns into 0.
        int selection = editText.getSelectionEnd();
        if (type.equals("pass") || type.equals("re_pass"))
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else if (type.equals("email"))
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        else if (type.equals("mobile"))
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        else
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSelection(Math.max(selection, 0));
    }

    /**
     * Checks the text against the type and shows the reason on the field when it fails.
     */
    public boolean isValid()
    {
        // Trimmed, so a value of only spaces counts as empty and " secret1 " is compared as
        // "secret1".
        String value = editText.getText().toString().trim();
        // The checks run in order and stop at the first failure, so an empty email shows
        // field_required, not the email error; a "pass" value of "abc12" has 5 characters and gets
        // field_short_password.
        int error = 0;
        // The re_pass search covers the whole window from getRootView; when no "pass" field comes
        // before this one it gives null, equals fails, and the mismatch error is shown.
        if (value.isEmpty())
            error = R.string.field_required;
        else if (type.equals("email") && !Patterns.EMAIL_ADDRESS.matcher(value).matches())
            error = R.string.field_invalid_email;
        else if (type.equals("pass") && value.length() < 6)
            error = R.string.field_short_password;
        else if (type.equals("re_pass") && !value.equals(passwordBefore(getRootView(), new String[1])))
            error = R.string.field_password_mismatch;
        // A null error clears any message left by an earlier failed check.
        editText.setError(error == 0 ? null : getContext().getString(error));
        return error == 0;
    }

    /** Walks the screen in layout order up to this field, keeping the last "pass" text seen. */
    private String passwordBefore(View view, String[] lastPassword)
    {
        // Reaching this field ends the walk with the last password seen, which is null when none
        // came before.
        if (view == this)
            return lastPassword[0];
        // The one-element array carries the last password across the recursive calls. A "pass"
        // MyEditText is not descended into; other MyEditText fields are ViewGroups and are walked,
        // but their EditText child never matches.
        if (view instanceof MyEditText && ((MyEditText) view).type.equals("pass"))
            lastPassword[0] = ((MyEditText) view).editText.getText().toString().trim();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String password = passwordBefore(((ViewGroup) view).getChildAt(i), lastPassword);
                // A non-null result means this field was reached with a password before it, so the
                // walk stops at once.
                if (password != null) return password;
            }
        // Null tells the caller that this subtree did not end the walk.
        return null;
    }
}
