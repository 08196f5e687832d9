/*
 * A LinearLayout whose default CoordinatorLayout behavior moves it along with an AppBarLayout.
 * When the app bar has collapsed to its minimum height, the view slides just below the parent's
 * bottom edge. Otherwise it rests against that edge.
 */
package com.lorlarix.uigtcandnew.Common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

@CoordinatorLayout.DefaultBehavior(CustomView.Behavior.class)
public class CustomView extends LinearLayout {
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<CustomView> {
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, CustomView child, View dependency) {
            // Declares a dependency on any AppBarLayout, so onDependentViewChanged is called when it moves.
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, CustomView child, View dependency) {
            boolean ret = true;

            if (dependency instanceof AppBarLayout) {
                AppBarLayout abl = (AppBarLayout) dependency;

                Rect r = new Rect();
                abl.getHitRect(r);

                int rBottom = r.bottom;
                int h = ViewCompat.getMinimumHeight(abl);
                int maxH = parent.getHeight();

                // When the app bar's bottom is at or above its minimum height, it is collapsed.
                // Moving the child to y equal to the parent's height places it just out of view,
                // for example y = 1000 in a parent 1000 pixels tall.
                if (rBottom <= h)
                    child.animate().y(maxH);
                else {
                    // The child's top goes to the parent's height minus its own, so a 200-pixel
                    // child in a 1000-pixel parent sits at y = 800, flush with the bottom.
                    float fMaxH = maxH - child.getHeight();
                    child.animate().y(fMaxH);
                }
            } else {
                ret = false;
            }

            // Returning true tells the CoordinatorLayout that the child moved. The animate call
            // only starts the movement, so the position changes over the following frames.
            return ret;
        }
    }
}
