/*
 * Static helpers, each given the context or view it acts on; none of them keeps state.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.toast.ToastHelper;

/**
 * The app's view helper: inflating rows, texts and colours from resources, and the message toast.
 */
public class ViewUtil {

    /**
     * The inflater takes parent's context, while root and attach decide attachment: with attach
     * true and a non-null root, the returned view is root, not the inflated row.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static void setText(Context context, int stringRes, TextView textView) {
        textView.setText(context.getString(stringRes));
    }

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The text is resolved through context but shown through toastContext, and the two may be
     * different contexts.
     */
    public static void showMessage(Context context, int stringRes, Context toastContext) {
        new ToastHelper(toastContext).showToast(context.getString(stringRes));
    }

    /**
     * The comparison is exact, with no trimming and case-sensitive, so "abc " does not equal
     * "abc".
     */
    public static boolean textEquals(EditText editText, String text) {
        return editText.getText().toString().equals(text);
    }
}
