/*
 * Robolectric tests of the SMS menu fragment, reached through the drawer as a user would reach it.
 * Each card must start its screen with the right extras, and the cards for features an account is
 * refused must be hidden.
 */
package app.sms.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.menu.MenuItem;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.Reports.ReportsActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.SendSMS.SendSMSActivity;
import com.lorlarix.uigtcandnew.Main.ManageSMS.StatusSMS.ListStatusSMSActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

public class SmsMenuFragmentTest extends AppTest {

    /** Opens the drawer and taps its SMS row, as a user does. */
    private static MainActivity openSmsMenu(MainActivity main) {
        main.menuLayout.performClick();
        await(() -> true);
        int row = 0;
        while (main.menuItems.get(row) == null || main.menuItems.get(row).menuItem != MenuItem.sms) row++;
        // findViewByPosition needs the row to be laid out; for a row out of view it gives null.
        tap(main.recyclerView, main.recyclerView.getLayoutManager().findViewByPosition(row));
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SmsMenuFragment);
        return main;
    }

    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Returns the intent the click started, or null when it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        signIn("96550000001", "secret1");
        MainActivity main = (MainActivity) launch();
        // Launching for this account starts SendSMSActivity at once; popping that intent here
        // keeps the later taps from seeing it.
        assertEquals(SendSMSActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        openSmsMenu(main);

        Intent send = tap(main, R.id.linearLayoutSendSMS);
        assertEquals(SendSMSActivity.class.getName(), send.getComponent().getClassName());
        // The plain send entry leaves FileToSMS unset, while the file entry sets it to "1".
        assertNull(send.getStringExtra("FileToSMS"));
        assertEquals("1", tap(main, R.id.linearLayoutFileToSMS).getStringExtra("FileToSMS"));
        // The type extras are compared exactly, so their differing spellings and cases must be
        // kept.
        assertEquals("SchedulesSMS", tap(main, R.id.linearLayoutSchedulesSMS).getStringExtra("type"));
        assertEquals("pending", tap(main, R.id.linearLayoutPending).getStringExtra("type"));
        assertEquals("Failed", tap(main, R.id.linearLayoutFailed).getStringExtra("type"));
        Intent archived = tap(main, R.id.linearLayoutArchived);
        assertEquals(ListStatusSMSActivity.class.getName(), archived.getComponent().getClassName());
        assertEquals("archived", archived.getStringExtra("type"));
        assertEquals(ReportsActivity.class.getName(), tap(main, R.id.linearLayoutReports).getComponent().getClassName());
    }

    @Test
    public void bannedFeaturesAreHidden() {
        server.store().createAccount("96550000002", "secret2", true, 10, "sms/send_sms", "sms/failed");
        signIn("96550000002", "secret2");
        MainActivity main = (MainActivity) launch();
        await(() -> true);
        // With send_sms refused, launch starts no activity, unlike in the first test.
        assertNull(shadowOf(main).getNextStartedActivity());
        openSmsMenu(main);
        assertEquals(View.GONE, main.findViewById(R.id.cardViewSendSMS).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardViewFailedSMS).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewSchedulesSMS).getVisibility());
    }
}
