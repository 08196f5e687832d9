package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the html-textview library (not served by a registry): a TextView that shows an
 * HTML string as styled text.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        // Plain Html.fromHtml, without the library's own extra tag handling.
        setText(Html.fromHtml(html));
    }
}
