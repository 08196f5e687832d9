/*
 * Robolectric tests of the signed-in main screen and its drawer. They cover which rows an account
 * sees, which fragment and title each row opens, the balance refresh and its recharge link,
 * signing out, the expired-session path and the double-back exit. The stub server's store seeds
 * accounts and banned areas, and tests change it mid-run to steer the next response. The static
 * helpers row, tap and shown are also used elsewhere: they find a drawer row by its MenuItem, tap
 * it like a finger and read the fragment placed in R.id.frame.
 */
package com.lorlarix.uigtcandnew.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.about.AboutFragment;
import app.contact.ContactUsFragment;
import app.managecontact.ui.ManageContactFragment;
import app.menu.MenuEntry;
import app.menu.MenuItem;
import app.settings.SettingsFragment;
import app.sms.menu.SmsMenuFragment;
import app.store.recharge.StoreFragment;
import app.ui.dashboard.DashboardFragment;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivityTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Signs in before launching, so the launched screen is the main screen and can be cast to
     * MainActivity.
     */
    private MainActivity signedIn(String mobile, String password) {
        signIn(mobile, password);
        return (MainActivity) launch();
    }

    private static List<MenuItem> listed(MainActivity main) {
        List<MenuItem> items = new ArrayList<>();
        // menuItems can hold null entries; they are skipped so the result compares directly with
        // plain MenuItem lists.
        for (MenuEntry e : main.menuItems) if (e != null) items.add(e.menuItem);
        return items;
    }

    /** The drawer row of this menu item, laid out on screen. */
    static View row(MainActivity main, MenuItem item) {
        // The last matching index wins. An item not listed leaves -1, so callers pass only items
        // the drawer shows.
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) != null && main.menuItems.get(i).menuItem == item) position = i;
        // Scrolling and then idling the main looper lays the row out, so a holder exists even for
        // rows below the visible part of the drawer.
        main.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a drawer row as a finger does: down and up on it. */
    public static void tap(MainActivity main, MenuItem item) {
        // The idle afterwards runs whatever the tap posted to the main looper before callers
        // assert on the result.
        tap(main.recyclerView, row(main, item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(MainActivity main) {
        // R.id.frame is the container the drawer sections are placed in, so the fragment found
        // there is the section on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void drawerSwitchesBetweenEverySection() {
        MainActivity main = signedIn("96550000001", "secret1");
        // The default account sees every section, and this list also fixes the drawer's order.
        assertEquals(Arrays.asList(MenuItem.balance, MenuItem.dashboard, MenuItem.sms, MenuItem.ManageContacts,
                MenuItem.setting, MenuItem.Recharge, MenuItem.about, MenuItem.contact_us, MenuItem.signout), listed(main));
        assertTrue(shown(main) instanceof DashboardFragment);

        // Each entry holds the row to tap, the fragment class it must show and its title resource.
        // Dashboard comes near the end, so returning to the first section shown is covered too.
        Object[][] sections = {{MenuItem.sms, SmsMenuFragment.class, R.string.sms_menu},
                {MenuItem.ManageContacts, ManageContactFragment.class, R.string.contacts_menu},
                {MenuItem.setting, SettingsFragment.class, R.string.setting_menu},
                {MenuItem.Recharge, StoreFragment.class, R.string.store_menu},
                {MenuItem.contact_us, ContactUsFragment.class, R.string.contact_us_menu},
                {MenuItem.dashboard, DashboardFragment.class, R.string.dashboard_menu},
                {MenuItem.about, AboutFragment.class, R.string.about_menu}};
        for (Object[] s : sections) {
            tap(main, (MenuItem) s[0]);
            assertEquals(s[1], shown(main).getClass());
            assertEquals(main.getString((Integer) s[2]), main.titleView.getText().toString());
            // selectedItem must follow each tap, since it marks which row is highlighted.
            assertEquals(s[0], main.menuAdapter.selectedItem);
        }
        // the selected row's arrow is the whole image, tinted
        Bitmap arrow = ((BitmapDrawable) ((ImageView) row(main, MenuItem.about).findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // A fresh decode of slide_next gives the full width, so an equal width shows the arrow was
        // not cropped.
        assertEquals(BitmapFactory.decodeResource(main.getResources(), R.drawable.slide_next).getWidth(), arrow.getWidth());
        assertTrue(arrow.isMutable());
        // The about section shows the company's text
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects the views whose text contains the string. isShown then
        // requires the view and all its ancestors to be visible.
        shown(main).getView().findViewsWithText(found, main.getString(R.string.about_us_text), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void sectionsBannedAtLoginAreNotListed() {
        // The trailing paths are the areas this account is banned from: dashboard, recharge and
        // the SMS screens.
        server.store().createAccount("96550000002", "secret2", true, 0, "dashboard/index", "cpanel/recharge",
                "sms/send_sms", "sms/scheduled", "sms/pending", "sms/archives");
        MainActivity main = signedIn("96550000002", "secret2");
        // The dashboard, SMS and recharge rows drop out, and the remaining rows keep their order.
        assertEquals(Arrays.asList(MenuItem.balance, MenuItem.ManageContacts, MenuItem.setting, MenuItem.about,
                MenuItem.contact_us, MenuItem.signout), listed(main));
        // the first section listed opens, and no SMS screen is put on top
        assertTrue(shown(main) instanceof ManageContactFragment);
        // No activity was started, so the section opened inside the frame instead of on a new
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // no recharge link on the balance row, though the balance is under 1000
        assertEquals(View.GONE, row(main, MenuItem.balance).findViewById(R.id.textViewRecharge).getVisibility());
    }

    @Test
    public void menuButtonRefreshesBalanceAndItsRechargeLinkOpensTheStore() {
        MainActivity main = signedIn("96550000001", "secret1");
        // Only the server's value changes here. The app sees it once the menu button triggers a
        // refresh.
        server.store().account("96550000001").balance = 250;
        main.menuLayout.performClick();
        // Waits for the session to hold the new balance, then idles so the drawer rebinds with it.
        await(() -> "250".equals(session().getBalance()));
        shadowOf(Looper.getMainLooper()).idle();
        TextView balance = row(main, MenuItem.balance).findViewById(R.id.textViewBalance);
        // The balance row formats 250 through R.string.pts.
        assertEquals(main.getString(R.string.pts, "250"), balance.getText().toString());

        View recharge = row(main, MenuItem.balance).findViewById(R.id.textViewRecharge);
        // At 250 the link is visible, unlike for the account banned from recharge, whose balance
        // is also low.
        assertEquals(View.VISIBLE, recharge.getVisibility());
        recharge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link opens the store in the frame and marks Recharge as selected, just as a drawer
        // tap would.
        assertTrue(shown(main) instanceof StoreFragment);
        assertEquals(MenuItem.Recharge, main.menuAdapter.selectedItem);
    }

    @Test
    public void signOutEndsTheTokenClearsTheSessionAndGoesToLogin() {
        MainActivity main = signedIn("96550000001", "secret1");
        // Drains the intent left from the launch, so the next read returns the login intent
        // started by signing out.
        shadowOf(main).getNextStartedActivity();
        String token = session().getApiKey();
        tap(main, MenuItem.signout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out is complete once the stored API key is empty. By then the server's sessions map
        // must no longer hold the token.
        await(() -> session().getApiKey().isEmpty());
        assertFalse(server.store().sessions.containsKey(token));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FromHomeKey travels with the login intent and must be true when login is opened from
        // here.
        assertTrue(login.getBooleanExtra("FromHomeKey", false));
        assertEquals(main.getString(R.string.You_have_been_logged_out_successfully), toast());

        // the ended token is refused: the next call opens the session-expired dialog, whose button
        // clears what is left of the session and opens the login screen
        session().editor.putString(session().keyApiKey, token).commit();
        // The restored ended token is what this new MainActivity sends with the menu button's
        // refresh.
        MainActivity again = (MainActivity) start(new Intent(main, MainActivity.class));
        again.menuLayout.performClick();
        // Compares with the sign-out dialog, which ShadowDialog still reports as the latest until
        // the expired dialog appears.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.alert_session_has_expired),
                ((TextView) expired.findViewById(R.id.textViewMessage)).getText().toString());
        // Drains the intent from starting the new screen, so the read after OK returns the login
        // intent.
        shadowOf(again).getNextStartedActivity();
        expired.findViewById(R.id.buttonOk).performClick();
        assertEquals("", session().getApiKey());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in without "remember me", the drawer's last row is Log in, and it opens the login screen. */
    @Test
    public void logInRowOpensTheLoginScreen() {
        Activity login = LoginActivityTest.openLogin();
        LoginActivityTest.logIn(login, "96550000001", "secret1");
        // The loop below drains every intent started so far, so the next read is the one the Log
        // in row starts.
        MainActivity main = (MainActivity) next(login);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(main, MenuItem.login);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedSignOutKeepsTheSession() {
        // This account is banned from logout/index, so the server refuses the sign-out request.
        server.store().createAccount("96550000003", "secret3", true, 10, "logout/index");
        MainActivity main = signedIn("96550000003", "secret3");
        shadowOf(main).getNextStartedActivity();
        String token = session().getApiKey();
        tap(main, MenuItem.signout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> toast() != null);
        // The server's refusal text is shown as given, and the stored token stays unchanged.
        assertEquals("You are not allowed to use this feature.", toast());
        assertEquals(token, session().getApiKey());
        // The progress view is hidden again after the failure, and the screen neither finishes nor
        // starts another.
        assertEquals(View.GONE, main.progressView.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void twoBacksWithinTwoSecondsExit() {
        MainActivity main = signedIn("96550000001", "secret1");
        main.onBackPressed();
        assertEquals(main.getString(R.string.Please_click_BACK_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after the two seconds only warns again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Comes right after the previous press, inside the window, so this one exits.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
