/*
 * Handles taps on a home grid cell by starting OurServicesActivity with the tapped position under
 * "currentPage". Positions 0 to 5 follow the order of HomeFragment.menuItems.
 */
package app.ui.home;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.Dashboard.HomeFragment.OurServices.OurServicesActivity;

import app.common.RecyclerTouchListener;

public class ServiceClickListener implements RecyclerTouchListener.OnItemClickListener {
    public final HomeFragment fragment;

    public ServiceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // fragment.context is assigned in onCreateView, which runs before any grid item can be
        // tapped.
        Intent intent = new Intent(fragment.context, OurServicesActivity.class);
        intent.putExtra("currentPage", position);
        fragment.startActivity(intent);
    }

}
