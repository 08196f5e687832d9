/*
 * Shows two tabs, one for a single number and one for several numbers. Both are built from a
 * group, a flag and a group list read from the launching intent. When the intent brings a
 * non-empty group list, onCreate builds the pager and the custom tabs at once. Otherwise it shows
 * loading and fetches groups through GroupsRequest, handing the result to
 * AddNumbersContactCallback. setupPager must run before setupTabs, which reads the pager's adapter
 * and the tabs made from it.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.BaseActivity;
import app.group.model.Group;
import app.valretor.multiple.addnumbers.AddNumbersBackClickListener;
import app.valretor.multiple.addnumbers.AddNumbersContactCallback;
import app.valretor.multiple.addnumbers.MultipleNumberFragment;
import app.valretor.multiple.addnumbers.SingleNumberFragment;
import app.numbers.pager.NumberPagerAdapter;
import app.numbers.api.GroupsRequest;
import app.contacts.picker.Contact;

import com.google.android.material.tabs.TabLayout;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.ArrayList;
import java.util.Objects;

public class AddNumbersActivity extends BaseActivity {

    /**
     * Layout inflated for each custom tab. onCreate sets it before setupTabs runs, and setupTabs
     * casts the inflated root to RelativeLayout.
     */
    public int tabLayoutResId;
    public Context activityContext;

    public String tag = AddNumbersActivity.class.getSimpleName();
    public ProgressActivity progressView;
    public Group manageGroupsObject;
    public boolean fromValreTor = false;
    /**
     * Stays an empty list unless the intent's "extra" bundle carries "arrayListGroup". Its size
     * decides in onCreate whether the pager is built at once or groups are fetched first.
     */
    public ArrayList<Contact> groupList = new ArrayList<>();

    public LinearLayout backLayout;
    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public boolean openMultipleTab = false;

    // Builds the single/multiple number tabs; opens the multiple tab when requested
    public final void setupPager(ViewPager pager, boolean openMultiple) {
        // Fragments and titles are added in matching order, so index 0 is the single-number page
        // and index 1 the multiple-number page. Both fragments receive the same groupList object.
        NumberPagerAdapter adapter = new NumberPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new SingleNumberFragment(manageGroupsObject, fromValreTor, groupList));
        adapter.titles.add(getResources().getString(R.string.add_single_number_title));
        adapter.fragments.add(new MultipleNumberFragment(manageGroupsObject, fromValreTor, groupList, openMultiple));
        adapter.titles.add(getResources().getString(R.string.add_multiple_number_title));
        pager.setAdapter(adapter);
        // With openMultiple false the pager opens on item 0, the single page; with true it opens
        // on item 1.
        int item = openMultiple ? 1 : 0;
        pager.setCurrentItem(item);

    }

    /**
     * Gives each adapter page's tab a freshly inflated view titled with the page title. Only the
     * tab at the current page index is marked selected, so with openMultiple true the second tab
     * starts selected. requireNonNull throws if no adapter is set or a tab is missing at an index,
     * so setupPager and setupWithViewPager must both have run first.
     */
    @SuppressWarnings("ConstantConditions")
    public final void setupTabs() {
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
            tab.setCustomView(tabView);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_numbers);
        activityContext = this;

        // Extras are read before any view setup because setupPager passes them to the fragments.
        // getSerializableExtra returns null when the intent lacks the key.
        manageGroupsObject = (Group) getIntent().getSerializableExtra("manageGroupsObject");
        fromValreTor = getIntent().getBooleanExtra("fromValreTor", false);

        Bundle args = getIntent().getBundleExtra("extra");
        if(args!=null && args.containsKey("arrayListGroup"))
        groupList = (ArrayList<Contact>) args.getSerializable("arrayListGroup");

        openMultipleTab = getIntent().getBooleanExtra("openTabMultipleNumberKey", false);

        backLayout = (LinearLayout) findViewById(R.id.linearLayoutBack);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(activityContext.getResources().getString(R.string.AddNumbers));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        progressView = (ProgressActivity) findViewById(R.id.progressActivity);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayoutResId = R.layout.tab_text;
        // Runs before setupPager here. setupTabs is called only after both this call and
        // setupPager.
        tabLayout.setupWithViewPager(viewPager);
        if(groupList.size() != 0){
            setupPager(viewPager, openMultipleTab);
            setupTabs();
        }
        backLayout.setOnClickListener(new AddNumbersBackClickListener(this));
        // With no group list, nothing in onCreate builds the pager; the fetch result goes to
        // AddNumbersContactCallback, which holds this activity. A failure to start the request is
        // only logged, and the loading state stays on.
        if(groupList.size() == 0) {
            try {
                progressView.showLoading();
                GroupsRequest groupsRequest = new GroupsRequest(activityContext, progressView, tag);
                groupsRequest.fetchGroups(new AddNumbersContactCallback(this));
            } catch (Exception e) {
                Log.d("", e.toString());
            }

          }
    }
}
