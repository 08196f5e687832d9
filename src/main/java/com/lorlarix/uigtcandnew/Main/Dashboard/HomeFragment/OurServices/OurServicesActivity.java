/*
 * Shows six service entries as pages of a ViewPager, with a PageIndicatorView whose dots follow
 * the page. The first page comes from the "currentPage" intent extra, which defaults to 0. That
 * index is given to both the pager and the indicator. After that, the page change listener keeps
 * the indicator in step with each swipe. The back row's clicks go to OurServicesBackListener,
 * which receives this activity.
 */
package com.lorlarix.uigtcandnew.Main.Dashboard.HomeFragment.OurServices;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.BaseActivity;
import app.ui.home.HomeMenuItem;
import app.ourservices.ui.OurServicesBackListener;
import app.ourservices.ui.OurServicesPagerAdapter;

import com.rd.PageIndicatorView;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;

public class OurServicesActivity extends BaseActivity {

    public Context context;

    /**
     * The index of the page shown first. Pages are numbered 0 to services.size() - 1, so 0 to 5
     * for this list. The value from the intent is not range-checked here.
     */
    public int currentPage = 0;

    public TextView textViewTitle;
    public LinearLayout linearLayoutBack;

    public ViewPager pager;
    public OurServicesPagerAdapter pagerAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public PageIndicatorView pageIndicatorView;

    /**
     * Each entry is built from two string ids and two drawable ids. The whole list goes to the
     * pager adapter, and its size sets the indicator's dot count, so adding an entry here adds
     * both a page and a dot.
     */
    public ArrayList<HomeMenuItem> services = new ArrayList<HomeMenuItem>() {
        {
            add(new HomeMenuItem(R.string.web, R.string.web_detials, R.drawable.web_logo, R.drawable.web));
            add(new HomeMenuItem(R.string.mobile, R.string.mobile_detials, R.drawable.mobile_logo, R.drawable.mobile));
            add(new HomeMenuItem(R.string.sms, R.string.sms_detials, R.drawable.sms_logo, R.drawable.sms));
            add(new HomeMenuItem(R.string.digital, R.string.digital_detials, R.drawable.digital_logo, R.drawable.digital));
            add(new HomeMenuItem(R.string.integrsted, R.string.integrated_detials, R.drawable.solution_logo, R.drawable.integrsted));
            add(new HomeMenuItem(R.string.creative, R.string.creative_detials, R.drawable.creative_logo, R.drawable.creative));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_services);

        context = this;

        currentPage = getIntent().getIntExtra("currentPage", 0);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(context.getResources().getString(R.string.OurServices));

        linearLayoutBack = (LinearLayout) findViewById(R.id.linearLayoutBack);

        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);

        linearLayoutBack.setOnClickListener(new OurServicesBackListener(this));

        pagerAdapter = new OurServicesPagerAdapter(this, services);
        pager.setAdapter(pagerAdapter);

        // This jump happens before the listener is attached, so it does not reach onPageSelected.
        // The indicator is therefore set to currentPage separately at the end of onCreate.
        pager.setCurrentItem(currentPage);

        // Only onPageSelected acts, passing the new page index to the indicator; the other two are
        // left empty.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pageIndicatorView.setSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };

        pager.addOnPageChangeListener(pageChangeListener);

        // The count is set before the selection so that the selected index falls within the dots.
        // For example, with 6 services and currentPage 2, the third of six dots is marked.
        pageIndicatorView.setCount(services.size());
        pageIndicatorView.setSelected(currentPage);

    }

}
