/*
 * Every touch event on the slider, not only a tap, cancels the auto-slide timer and starts a new
 * one with an 11-second first delay. It returns false so the ViewPager still handles swipes.
 */
package app.ui.home;

import android.view.MotionEvent;
import android.view.View;

public class SliderTouchListener implements View.OnTouchListener {

    public final HomeFragment fragment;

    public SliderTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.autoSlideTimer.cancel();
        fragment.startAutoSlide(11, 7);
        return false;
    }
}
