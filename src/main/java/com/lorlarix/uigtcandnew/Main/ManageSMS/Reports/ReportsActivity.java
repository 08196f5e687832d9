/*
 * Reports screen with two tabs, archived and charts, each a fragment held by a
 * ReportsPagerAdapter. onCreate binds the header and builds the pager. It then links the TabLayout
 * to the pager and swaps in custom tab views, and the back row closes the screen through
 * ReportsCloseListener.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.Reports;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.BaseActivity;
import app.reports.ui.ReportsCloseListener;
import app.reports.archived.ArchivedFragment;
import app.reports.charts.ChartsFragment;
import app.reports.pager.ReportsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lorlarix.uigtcandnew.R;

import java.util.Objects;

public class ReportsActivity extends BaseActivity {

    public int tabLayoutResId;
    public Context activityContext;
    public LinearLayout backLayout;
    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Titles are added in the same order as the fragments, so page 0 is archived and page 1 is
     * charts. The pager opens on page 0.
     */
    private void setupPager(ViewPager pager) {
        ReportsPagerAdapter adapter = new ReportsPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new ArchivedFragment());
        adapter.titles.add(getResources().getString(R.string.archived_title));
        adapter.fragments.add(new ChartsFragment());
        adapter.titles.add(getResources().getString(R.string.charts_title));
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);

    }
    /**
     * Gives each page's tab a view inflated from tabLayoutResId and titled with the page title.
     * Only the current page's tab is marked selected, which is page 0 after setupPager.
     * requireNonNull makes a missing adapter or tab fail at once with an exception.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupTabs() {
        for (int i = 0; i < Objects.requireNonNull(viewPager.getAdapter()).getCount(); i++) {
            RelativeLayout tabView = (RelativeLayout) LayoutInflater
                    .from(this)
                    .inflate(tabLayoutResId, tabLayout, false);
            TextView tabTitle = tabView.findViewById(R.id.tab_title);
            tabTitle.setText(viewPager.getAdapter().getPageTitle(i));
            if(i ==viewPager.getCurrentItem()){
                tabView.setSelected(true);
            }
            TabLayout.Tab tab = Objects.requireNonNull(tabLayout.getTabAt(i));
            // Replaces the default tab content with the inflated layout.
            tab.setCustomView(tabView);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        activityContext = this;
        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(activityContext.getResources().getString(R.string.Reports));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Here the adapter is set before tabLayout is looked up, and setupWithViewPager follows.
        // setupTabs must stay last because it needs both the adapter and the tabs.
        setupPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Must be set before setupTabs, which inflates this layout and casts its root to
        // RelativeLayout.
        tabLayoutResId = R.layout.tab_text;
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        backLayout.setOnClickListener(new ReportsCloseListener(this));
    }
}
