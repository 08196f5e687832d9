/*
 * Reports single taps on RecyclerView items to an OnItemClickListener. It watches touches in the
 * intercept phase and feeds them to a GestureDetector whose single-tap-up callback returns true.
 * When the detector confirms a tap over a child view, the listener gets that view and its layout
 * position.
 */
package app.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp is overridden, so only a completed tap makes onTouchEvent report
        // true. Touches that turn into scrolls or long presses are not reported.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {


            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit, so touches over empty space, or made while no listener is set,
        // are never passed to the detector.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // -1 when the child has no holder
            listener.onItemClick(child, rv.getChildLayoutPosition(child));
        }
        // Returning false never claims the gesture, so the RecyclerView still scrolls and the
        // child views still receive their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int childLayoutPosition);
    }

}
