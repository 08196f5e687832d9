/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the home menu grid itself
 * never scrolls vertically.
 */
package app.ui.home;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class HomeGridLayoutManager extends GridLayoutManager {

    public HomeGridLayoutManager(HomeFragment homeFragment, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
