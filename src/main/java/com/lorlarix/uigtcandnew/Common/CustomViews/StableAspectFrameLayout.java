/*
 * A FrameLayout whose height is derived from its measured width and two integer attributes, each
 * defaulting to 1. Every constructor path sets both fields to 1, then overrides them from
 * attributes when any are given. onMeasure first lets the frame measure normally to learn its
 * width, then measures again with both sizes fixed exactly.
 */
package com.lorlarix.uigtcandnew.Common.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.shared.core.Styleable;

import com.lorlarix.uigtcandnew.R;

public class StableAspectFrameLayout extends FrameLayout {

    public int aspectWidth;
    public int aspectHeight;

    public StableAspectFrameLayout(Context context) {
        this(context, null);
    }

    public StableAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StableAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        aspectWidth = 1;
        aspectHeight = 1;
        this.loadAttributes(context, attrs);
    }

    @TargetApi(21)
    public StableAspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        aspectWidth = 1;
        aspectHeight = 1;
        this.loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as from the context-only constructor, both values stay 1 and the
        // view comes out square.
        if (attrs == null) return;
        // obtainAttributes resolves the set against resources only, with no theme or default style
        // applied.
        TypedArray ta = context.getResources().obtainAttributes(attrs, Styleable.StableAspectFrameLayout);
        try {
            // A missing attribute falls back to 1.
            aspectHeight = ta.getInteger(R.styleable.StableAspectFrameLayout_aspectRatioY, 1);
            aspectWidth = ta.getInteger(R.styleable.StableAspectFrameLayout_aspectRatioX, 1);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Height is width times aspectWidth over aspectHeight, rounded. For example, width 300
        // with 1 and 2 gives 150, and with 2 and 1 gives 600. The float cast keeps the division
        // from truncating.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(getMeasuredWidth() * ((float) aspectWidth) / aspectHeight), MeasureSpec.EXACTLY);
        // The second measure with EXACTLY specs makes the children measure against the final size.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

}
