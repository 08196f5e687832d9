/*
 * Shows a short custom toast whose message is rendered as HTML in a font chosen from the language
 * flag in SessionPrefs.
 */
package app.ui.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.common.SessionPrefs;

import com.lorlarix.uigtcandnew.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ToastHelper {

    public Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showToast(String message) {

        try {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.custom_toast, null);

            SessionPrefs sessionPrefs = new SessionPrefs(context);

            boolean fontArabic = sessionPrefs.isArabic();

            Typeface typeface;

            // The Arabic flag selects the Questv1 font, otherwise Roboto, both loaded from app
            // assets on each call.
            if (fontArabic)
                typeface = Typeface.createFromAsset(context.getAssets(), "Questv1-Regular.otf");
            else
                typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

            HtmlTextView toastText = (HtmlTextView) layout.findViewById(R.id.textViewMessage);

            toastText.setHtml(message);

            toastText.setTypeface(typeface, Typeface.NORMAL);

            Toast toast = new Toast(context);

            // Anchors the toast at the bottom, raised by 100 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        } catch (Exception ex) {
            // Any failure, such as a missing asset, is only logged, so the caller gets no toast
            // and no error.
            Log.d("Exception", ex.toString());
        }
    }
}
