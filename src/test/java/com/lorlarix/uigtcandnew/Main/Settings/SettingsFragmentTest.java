/*
 * Tests the settings screen reached from the drawer. Its cards open their screens, banned features
 * hide their cards, and a language change restarts the app on settings and keeps the language.
 * openSettings, openCard and tapMenu are static so that the profile and senders tests reach their
 * screens the same way. They need a session saved by signIn beforehand.
 */
package com.lorlarix.uigtcandnew.Main.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.menu.MenuItem;
import app.profile.update.LanguageDialog;
import app.settings.SettingsFragment;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.Settings.PersonalProfile.PersonalProfileActivity;
import com.lorlarix.uigtcandnew.Main.Settings.SendersIds.SendersIdsActivity;
import com.lorlarix.uigtcandnew.Main.Settings.SubUsers.SubUsersActivity;
import com.lorlarix.uigtcandnew.Main.TransferBalance.TransferBalanceActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SettingsFragmentTest extends AppTest {

    /** Starts the app (a session is saved) and taps the drawer's Settings entry. */
    static MainActivity openSettings() {
        MainActivity main = (MainActivity) launch();
        // MainActivity opens the send-SMS screen on top of itself; that start is not ours
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Only after the queue is drained is the drawer used, so the caller's next(main) sees the
        // card's screen.
        tapMenu(main, MenuItem.setting);
        return main;
    }

    /** Taps a card of the settings screen and starts the screen it opens. */
    static Activity openCard(MainActivity main, int cardLayout) {
        // Returns what next gives for the activity the tap started.
        main.findViewById(cardLayout).performClick();
        return next(main);
    }

    /** Taps the menu row of a drawer entry as a finger would. */
    static void tapMenu(MainActivity main, MenuItem item) {
        main.menuLayout.performClick();
        int position = 0;
        while (main.menuItems.get(position) == null || main.menuItems.get(position).menuItem != item) position++;
        // The row is looked up through the layout manager, so it must already be laid out when the
        // drawer opens.
        tap(main.recyclerView, main.recyclerView.getLayoutManager().findViewByPosition(position));
        // Runs the fragment change the tap queued before callers read the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsOpenTheirScreens() {
        signIn("96550000001", "secret1");
        MainActivity main = openSettings();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SettingsFragment);
        assertEquals("Settings", main.titleView.getText().toString());
        int[] cards = {R.id.linearLayoutPersonalProfile, R.id.linearLayoutSubUsers, R.id.linearLayoutTransferBalance, R.id.linearLayoutSendersId};
        Class<?>[] screens = {PersonalProfileActivity.class, SubUsersActivity.class, TransferBalanceActivity.class, SendersIdsActivity.class};
        // Cards and expected screens are paired by index. Each tap's started activity is taken off
        // the queue, so the next check sees only its own.
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bannedFeaturesHideTheirCards() {
        // The trailing strings ban the sender, profile and transfer endpoints for this account.
        server.store().createAccount("96550000002", "secret2", true, 10, "cpanel/sender_ids", "cpanel/profile", "cpanel/trans_balance");
        signIn("96550000002", "secret2");
        MainActivity main = openSettings();
        assertEquals(View.GONE, main.findViewById(R.id.cardViewSenderId).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardViewProfile).getVisibility());
        // the transfer card goes only when the tracker is banned too
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewTransferBalance).getVisibility());
        // The language card stays visible despite the bans.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewLanguage).getVisibility());
    }

    @Test
    public void changedLanguageRestartsOnSettingsAndStaysForTheNextStart() {
        signIn("96550000001", "secret1");
        MainActivity main = openSettings();
        main.findViewById(R.id.linearLayoutChangeLanguage).performClick();
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.englishCheck.getVisibility());
        // Choosing Arabic and confirming finishes this main screen and starts a new one that opens
        // on settings.
        dialog.arabicLayout.performClick();
        dialog.updateButton.performClick();
        MainActivity again = (MainActivity) next(main);
        assertTrue(main.isFinishing());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SettingsFragment);
        // The label now comes from the Arabic strings.
        assertEquals("تغيير اللغة", ((TextView) again.findViewById(R.id.textViewChangeLanguage)).getText().toString());
        assertEquals("ar", session().getLang());
        // A fresh launch reads the saved language and sets the matching font.
        launch();
        assertEquals("Questv1-Regular.otf", CalligraphyConfig.get().getFontPath());
    }
}
