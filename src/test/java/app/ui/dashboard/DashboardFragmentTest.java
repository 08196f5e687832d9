/*
 * Tests the dashboard fragment that MainActivity shows first after sign-in. It covers the account
 * header, the latest campaigns list, and the shortcut cards with the screens they start. It also
 * covers how a zero balance or barred areas change those cards, and how a failed load is reported.
 * `dashboard` signs in and launches the app. `started` taps a shortcut and reads the intent it
 * queued, and `failedLoad` reopens the section from the drawer so a fresh request can be made to
 * fail.
 */
package app.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.menu.MenuItem;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.MainActivityTest;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;
import com.lorlarix.uigtcandnew.Main.Store.StoreActivity;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

import stub.api.Store;

public class DashboardFragmentTest extends AppTest {

    /**
     * The dashboard is the fragment MainActivity shows right after a silent sign-in.
     */
    private DashboardFragment dashboard(String mobile, String password) {
        signIn(mobile, password);
        MainActivity main = (MainActivity) launch();
        return (DashboardFragment) MainActivityTest.shown(main);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(DashboardFragment dashboard, int clicked) {
        // Discards one queued start, so the intent read after the click belongs to that click.
        shadowOf(dashboard.getActivity()).getNextStartedActivity();
        dashboard.rootView.findViewById(clicked).performClick();
        Intent intent = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        // Only the class name is compared, so extras of these starts go unchecked here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndItsLatestCampaigns() {
        // Arguments after the state are the sender, the text and the recipient numbers; this
        // campaign has two recipients.
        server.store().addSms("96550000001", Store.ARCHIVED, "SMS-INFO", "Hello all", "96590000001", "96560000002");
        server.store().addSms("96550000001", Store.PENDING, "SMS-INFO", "Sale today", "96590000003");
        DashboardFragment dashboard = dashboard("96550000001", "secret1");
        View root = dashboard.rootView;
        assertEquals("Demo User", text(root, R.id.textViewUserName));
        assertEquals("demo@example.com", text(root, R.id.textViewEmail));
        assertEquals("Kuwait", text(root, R.id.textViewAddress));
        // The header shows the account's balance of 100 as a plain number.
        assertEquals("100", text(root, R.id.textViewCurrentBalance));

        // The campaigns load separately from the header, so the list is awaited before layout.
        await(() -> dashboard.recyclerView.getAdapter() != null);
        dashboard.recyclerView.measure(0, 0);
        // The tall layout binds both rows, so both holders can be looked up.
        dashboard.recyclerView.layout(0, 0, 320, 2000);
        assertEquals(2, dashboard.recyclerView.getAdapter().getItemCount());
        // The campaign added last is listed first.
        View newest = dashboard.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sale today", text(newest, R.id.textViewContent));
        assertEquals("SMS-INFO", text(newest, R.id.textViewSenderName));
        assertEquals("1 " + dashboard.getString(R.string.number), text(newest, R.id.textViewNumberOfGroups));
        // The timestamp format is checked rather than its value, which the server sets when the
        // campaign is added.
        assertTrue(text(newest, R.id.textViewDateTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        View older = dashboard.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // The older campaign went to two numbers, so its count reads 2.
        assertEquals("2 " + dashboard.getString(R.string.number), text(older, R.id.textViewNumberOfGroups));
        assertEquals(View.VISIBLE, dashboard.latestCampaignsLayout.getVisibility());
    }

    @Test
    public void noCampaignsHidesTheSection() {
        // A fresh account without campaigns or a profile name.
        server.store().createAccount("96550000002", "secret2", true, 5);
        DashboardFragment dashboard = dashboard("96550000002", "secret2");
        // The section hides only after the empty reply arrives.
        await(() -> dashboard.latestCampaignsLayout.getVisibility() == View.GONE);
        // With no name on the account the header shows dashes.
        assertEquals("-----", text(dashboard.rootView, R.id.textViewUserName));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        DashboardFragment dashboard = dashboard("96550000001", "secret1");
        assertEquals(SendSMSActivity.class.getName(), started(dashboard, R.id.linearLayoutSendSMS));
        assertEquals(PersonalProfileActivity.class.getName(), started(dashboard, R.id.linearLayoutPersonalProfile));
        assertEquals(TransferBalanceActivity.class.getName(), started(dashboard, R.id.linearLayoutTransferBalance));

        // Add Numbers is checked apart from the others because its intent must also carry two
        // flags that open the numbers screen on its multiple-number tab.
        dashboard.rootView.findViewById(R.id.linearLayoutAddNumbers).performClick();
        Intent add = shadowOf(dashboard.getActivity()).getNextStartedActivity();
        assertEquals(AddNumbersActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("fromValreTor", false));
        assertTrue(add.getBooleanExtra("openTabMultipleNumberKey", false));
    }

    @Test
    public void emptyBalanceTurnsTransferIntoRecharge() {
        server.store().createAccount("96550000002", "secret2", true, 0);
        DashboardFragment dashboard = dashboard("96550000002", "secret2");
        // With nothing to transfer, the same card is relabelled and opens the store instead.
        assertEquals(dashboard.getString(R.string.Balance_Recharge), text(dashboard.rootView, R.id.TextViewTransferBalance));
        assertEquals(StoreActivity.class.getName(), started(dashboard, R.id.linearLayoutTransferBalance));
    }

    @Test
    public void bannedShortcutsAreHidden() {
        // Barring sending, adding numbers and recharge hides their three cards; the profile card,
        // not barred, stays visible.
        server.store().createAccount("96550000002", "secret2", true, 0, "sms/send_sms", "numbers/add_numbers", "cpanel/recharge");
        DashboardFragment dashboard = dashboard("96550000002", "secret2");
        assertEquals(View.GONE, dashboard.sendSmsCard.getVisibility());
        assertEquals(View.GONE, dashboard.uploadContactsCard.getVisibility());
        assertEquals(View.GONE, dashboard.transferBalanceCard.getVisibility());
        assertEquals(View.VISIBLE, dashboard.rootView.findViewById(R.id.linearLayoutPersonalProfile).getVisibility());
    }

    /** A failed load ends the campaigns' loading with the server's error, or the generic text for an error page. */
    @Test
    public void failedLoadShowsTheError() {
        DashboardFragment first = dashboard("96550000001", "secret1");
        MainActivity main = (MainActivity) first.getActivity();
        // Waits for the first load to finish, so the queued failure hits the reload and not the
        // first request.
        await(() -> !"type_loading".equals(first.progress.getState()));
        server.failNext("dashboard/index", 500);
        // A 500 error page carries no usable message, so the generic error text is shown.
        assertEquals(main.getString(R.string.rrror_time_content), failedLoad(main));
        // A barred area makes the server answer with its own message, which is shown as is.
        server.store().account("96550000001").bannedAreas.add("dashboard/index");
        assertEquals("You are not allowed to use this feature.", failedLoad(main));
    }

    private String failedLoad(MainActivity main) {
        // Tapping the drawer entry builds a new dashboard fragment, so its load is a new request
        // that can fail.
        MainActivityTest.tap(main, MenuItem.dashboard);
        DashboardFragment dashboard = (DashboardFragment) MainActivityTest.shown(main);
        // The progress view ends in its empty state with the error as its title.
        await(() -> "type_empty".equals(dashboard.progress.getState()));
        return text(dashboard.progress.emptyView, R.id.textViewTitle);
    }
}
