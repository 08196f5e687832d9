/*
 * A FrameLayout that caps its own height at maxHeight, which is computed once at construction from
 * an optional pixel dimension and an optional ratio of the screen height. Constructors that take
 * attributes read them first and then compute the cap. The context-only constructor reads none, so
 * it always gets the default of 0.6 of the screen. onMeasure rewrites the parent's height spec
 * before FrameLayout measures the children.
 */
package com.lorlarix.uigtcandnew.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.shared.core.Styleable;

import com.lorlarix.uigtcandnew.R;

public class MaxHeightView extends FrameLayout {
    /**
     * A value of zero or below means unset in calculateMaxHeight, and that is also the value when
     * the attribute is absent.
     */
    public float maxHeightRatio = 0;
    public float maxHeightPx = 0;
    public float maxHeight = 0;

    public MaxHeightView(Context context) {
        super(context);
        calculateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        calculateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        calculateMaxHeight();
    }

    @SuppressWarnings("deprecation")
    public final int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    public final void calculateMaxHeight() {
        // With a 2000-pixel screen: neither value set gives 1200; a ratio of 0.5 alone gives 1000;
        // 800 pixels alone gives 800; both set give min(800, 1000) = 800.
        if (maxHeightPx <= 0 && maxHeightRatio <= 0) {
            maxHeight = 0.6f * getScreenHeight(getContext());
        } else if (maxHeightPx <= 0 && maxHeightRatio > 0) {
            maxHeight = maxHeightRatio * getScreenHeight(getContext());
        } else if (maxHeightPx > 0 && maxHeightRatio <= 0) {
            maxHeight = maxHeightPx;
        } else {
            maxHeight = Math.min(maxHeightPx, maxHeightRatio * getScreenHeight(getContext()));
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.MaxHeightView);
        int attr_count = a.getIndexCount();

        // Only attributes actually present in the XML are visited, so a missing one keeps its
        // initial 0.
        for (int i = 0; i < attr_count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightView_maxHeightRatio) {
                maxHeightRatio = a.getFloat(attr, 0);
            } else if (attr == R.styleable.MaxHeightView_maxHeightDimen) {
                maxHeightPx = a.getDimension(attr, 0);
            }
        }

        a.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        if (measureMode == View.MeasureSpec.EXACTLY) {
            // An exact height above the cap is cut to it, so 1500 with a cap of 1200 becomes 1200.
            // The int cast drops any fraction of the cap.
            height = height <= maxHeight ? height : (int) maxHeight;
        }

        // With no limit from the parent, the cap becomes the limit.
        if (measureMode == View.MeasureSpec.UNSPECIFIED) {
            height = (int) maxHeight;
            measureMode = View.MeasureSpec.AT_MOST;
        }

        // This covers both a parent's AT_MOST and the converted UNSPECIFIED case, where the height
        // already equals the cap.
        if (measureMode == View.MeasureSpec.AT_MOST) {
            height = height <= maxHeight ? height : (int) maxHeight;
        }

        // The rebuilt spec keeps the parent's EXACTLY or AT_MOST mode and changes only the size.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, measureMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
