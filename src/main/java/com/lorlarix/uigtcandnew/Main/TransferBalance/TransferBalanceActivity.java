/*
 * Builds the transfer-balance screen as tabs over a ViewPager. A transfer tab and a history tab
 * are each added unless their endpoint is in GlobalData.hiddenFeatures. The TabLayout is then
 * linked to the pager, and each tab gets a custom view showing its title. The optional phoneNumber
 * extra is passed to the transfer tab.
 */
package com.lorlarix.uigtcandnew.Main.TransferBalance;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.BaseActivity;
import app.common.GlobalData;
import app.login.Endpoint;
import app.transfer.FinishOnClickListener;
import app.transfer.history.TransferHistoryFragment;
import app.transfer.ui.TransferFragment;
import app.reports.pager.ReportsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

public class TransferBalanceActivity extends BaseActivity {
    public Context context;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int tabLayoutRes;
    public String phoneNumber = "";

    public LinearLayout backLayout;
    public TextView titleView;

    public ArrayList<Endpoint> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_balance);

        context = TransferBalanceActivity.this;

        Bundle extras = getIntent().getExtras();
        // A missing extra leaves the number empty, and TransferFragment still receives that empty
        // string.
        phoneNumber = "";
        if (extras != null && extras.containsKey("phoneNumber")) {
            phoneNumber = extras.getString("phoneNumber");
        }

        // This is the same list object as GlobalData.hiddenFeatures, not a copy.
        permissions = GlobalData.hiddenFeatures;

        backLayout = findViewById(R.id.linearLayoutBack);
        titleView = findViewById(R.id.textViewTitle);
        titleView.setText(context.getResources().getString(R.string.TransferBalance));

        viewPager = findViewById(R.id.viewPager);

        try {
            // Tabs are appended in order, so their indices shift. With transBalance listed and
            // tracker not, history is the only page at index 0. With both listed, the pager has no
            // pages.
            ReportsPagerAdapter adapter = new ReportsPagerAdapter(getSupportFragmentManager());

            // A listed endpoint leaves its tab out
            if (!permissions.contains(Endpoint.transBalance)) {
                TransferFragment tab1 = new TransferFragment(phoneNumber);
                String title1 = getResources().getString(R.string.transfer_title);
                adapter.fragments.add(tab1);
                adapter.titles.add(title1);
            }

            if (!permissions.contains(Endpoint.tracker)) {
                TransferHistoryFragment tab2 = new TransferHistoryFragment();
                String title2 = getResources().getString(R.string.history_title);
                adapter.fragments.add(tab2);
                adapter.titles.add(title2);
            }

            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        } catch (Exception e) {
            Log.d("", e.toString());
        }

        tabLayout = findViewById(R.id.tabs);
        tabLayoutRes = R.layout.tab_text;
        // The TabLayout creates one tab per adapter page, titled from the adapter. The loop below
        // needs these tabs to exist.
        tabLayout.setupWithViewPager(viewPager);

        try {
            // The count comes from the pager's adapter. If the block above threw before
            // setAdapter, requireNonNull throws and the catch below only logs it, leaving no
            // custom views.
            for (int i = 0; i < Objects.requireNonNull(viewPager.getAdapter()).getCount(); i++) {
                RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(this).inflate(
                    tabLayoutRes, tabLayout, false
                );

                TextView tabTitle = tabView.findViewById(R.id.tab_title);
                tabTitle.setText(viewPager.getAdapter().getPageTitle(i));

                // Only the tab for the current page, set to 0 above, starts selected.
                if (i == viewPager.getCurrentItem()) {
                    tabView.setSelected(true);
                }
                // Replaces the tab's default content with the inflated view that holds its title.
                Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabView);
            }
        } catch (Exception e) {
            Log.d("", e.toString());
        }

        backLayout.setOnClickListener(new FinishOnClickListener(this));
    }
}
