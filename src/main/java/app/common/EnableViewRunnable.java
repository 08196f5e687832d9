/*
 * Runnable that keeps one view and sets it enabled when run, for example once posted to a handler.
 */
package app.common;

import android.view.View;

/**
 * Re-enables the given view when run.
 */
public final class EnableViewRunnable implements Runnable {

    public final View mView;

    public EnableViewRunnable(View view) {
        mView = view;
    }

    @Override
    public void run() {
        mView.setEnabled(true);
    }


}
