/*
 * Tests for the reports screen, reached from the SMS menu of the main screen after signing in as
 * the demo account. The first test checks the two custom tabs, that Archived starts selected and
 * shown, that selecting the second tab moves the pager, and that back finishes the screen. The
 * second rebuilds the screen through an ActivityController and checks that the fragments are
 * restored once each, with the archived one still shown.
 */
package com.lorlarix.uigtcandnew.Main.ManageSMS.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivityTest;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.reports.archived.ArchivedFragment;
import app.reports.charts.ChartsFragment;

/** The reports screen, opened from the SMS section. */
public class ReportsActivityTest extends AppTest {

    @Test
    public void reportsShowArchivedAndChartsTabs() {
        signIn("96550000001", "secret1");
        // The SMS menu is opened with the helper in ListStatusSMSActivityTest.
        Activity main = ListStatusSMSActivityTest.openSmsMenu(launch());
        main.findViewById(R.id.linearLayoutReports).performClick();
        ReportsActivity reports = (ReportsActivity) next(main);
        assertEquals("Reports", reports.titleView.getText().toString());
        assertEquals(2, reports.tabLayout.getTabCount());
        assertEquals("Archived", ((TextView) reports.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertTrue(reports.tabLayout.getTabAt(0).getCustomView().isSelected());
        // The fragment is fetched from the pager adapter at position 0, not found by tag.
        ArchivedFragment archived = (ArchivedFragment) ((app.reports.pager.ReportsPagerAdapter) reports.viewPager.getAdapter()).getItem(0);
        assertTrue(archived.archivedView.isShown());
        reports.tabLayout.getTabAt(1).select();
        await(() -> reports.viewPager.getCurrentItem() == 1);
        assertTrue(((ChartsFragment) ((app.reports.pager.ReportsPagerAdapter) reports.viewPager.getAdapter()).getItem(1)).getView() != null);
        reports.backLayout.performClick();
        assertTrue(reports.isFinishing());
    }

    // the system rebuilds the screen (rotation): the archived tab is shown again
    @Test
    public void recreatedReportsShowTheArchivedTab() {
        signIn("96550000001", "secret1");
        Activity main = ListStatusSMSActivityTest.openSmsMenu(launch());
        main.findViewById(R.id.linearLayoutReports).performClick();
        // The intent the reports tap started is replayed into a controller so that recreate() can
        // be called on it.
        ActivityController<ReportsActivity> controller = Robolectric.buildActivity(ReportsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        ArchivedFragment archived = (ArchivedFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(archived.archivedView.isShown());
        // Two fragments after recreation means the restored tabs were not added a second time.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
