/*
 * Shows a modal alert with a title, an HTML message, an optional icon and up to two buttons, all
 * taken from public fields the caller fills in after construction. onCreate reads those fields
 * once, so title, message, listeners and iconRes must be set before the dialog is first shown;
 * later changes do not reach the views. A button appears only when its listener is set, and the
 * message font follows the language flag in SessionPrefs.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.SessionPrefs;

import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CustomAlertDialog extends Dialog {

    public final Context context;
    /**
     * An empty cancelText or okText keeps the label given in the layout instead of replacing it.
     */
    public String message, title, cancelText = "", okText = "";
    public View.OnClickListener cancelListener, okListener;

    /**
     * The value -1 means no icon; any other value is used as a drawable resource id.
     */
    public int iconRes = -1;

    public CustomAlertDialog(Context context, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        // A transparent window background leaves only the layout's own drawn shape visible around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_alert);

        HtmlTextView textViewMessage = (HtmlTextView) findViewById(R.id.textViewMessage);

        boolean fontArabic = new SessionPrefs(context).isArabic();

        Typeface typeface;

        if (fontArabic)
            typeface = Typeface.createFromAsset(context.getAssets(), "Questv1-Regular.otf");
        else
            typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        if (message == null)
            textViewMessage.setText("");
        else
            textViewMessage.setHtml(this.message);

        textViewMessage.setTypeface(typeface, Typeface.NORMAL);

        Button buttonCancel = (Button) findViewById(R.id.buttonCancel);

        // Without a listener the cancel button is removed from the layout; on a shown button a
        // click only runs the listener, and the dialog does not dismiss itself.
        if (cancelListener == null) {
            buttonCancel.setVisibility(View.GONE);
        } else {

            buttonCancel.setVisibility(View.VISIBLE);
            buttonCancel.setOnClickListener(cancelListener);

            if (!cancelText.equals(""))
                buttonCancel.setText(cancelText);

        }

        // A null title falls back to the string resource Alert.
        if (title == null)
            textViewTitle.setText(context.getResources().getString(R.string.Alert));
        else
            textViewTitle.setText(this.title);

        Button buttonOk = (Button) findViewById(R.id.buttonOk);

        if (okListener == null) {
            buttonOk.setVisibility(View.GONE);
        } else {
            buttonOk.setVisibility(View.VISIBLE);
            buttonOk.setOnClickListener(okListener);

            if (!okText.equals(""))
                buttonOk.setText(okText);

        }

        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        if (iconRes == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(context.getResources().getDrawable(iconRes));
        }

    }

}
