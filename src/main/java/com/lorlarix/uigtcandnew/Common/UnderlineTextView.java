/*
 * A TextView that keeps all of its text underlined. It applies the underline once at construction
 * and again after every text change, through a TextWatcher. applyUnderline itself calls setText,
 * which fires the watcher, so isUnderlining blocks the nested call that would otherwise recurse
 * without end.
 */
package com.lorlarix.uigtcandnew.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class UnderlineTextView extends TextView {

    /**
     * This is true only while applyUnderline's own setText is running.
     */
    public boolean isUnderlining = false;

    public UnderlineTextView(Context context) {
        super(context);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Without this check, the setText inside applyUnderline would call back here and
                // underline again without end.
                if (isUnderlining) return;
                applyUnderline();
            }
        });
        // init runs after the superclass constructor, so text set from XML is already present and
        // gets underlined here.
        applyUnderline();
    }

    public final void applyUnderline() {
        if (isUnderlining) return;
        isUnderlining = true;
        // The current text is copied into a new SpannableString, and the span runs from 0 to its
        // length, covering every character.
        SpannableString spannableString = new SpannableString(getText());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        setText(spannableString);
        isUnderlining = false;
    }

}
