/*
 * Tests of the Contacts section of the main screen. Each card must start its own screen, a banned
 * area must hide its card, and the fragment must come back once when its host is recreated. Cards
 * are clicked in turn and the started intent is read after each click, so every click is matched
 * with exactly one screen.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.managecontact.ui.ManageContactFragment;

import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ManageContactFragmentTest extends ContactsTestBase {

    @Test
    public void eachCardOpensItsFeature() {
        MainActivity main = openContacts(DEMO, "secret1");
        int[] cards = {R.id.linearLayoutMyNumbers, R.id.linearLayoutMyGroups, R.id.linearLayoutAddPortedNumbers,
                R.id.linearLayoutMoveGroups, R.id.linearLayoutUploadContactNumbers};
        Class<?>[] screens = {ValreTorActivity.class, ManageGroupsActivity.class, AddPortedNumbersActivity.class,
                MoveGroupsActivity.class, AddNumbersActivity.class};
        Intent intent = null;
        // cards and screens are parallel arrays: the card at index i must start the screen at
        // index i.
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // intent holds the last card's intent, so only the upload card is checked for
        // openTabMultipleNumberKey.
        assertTrue(intent.getBooleanExtra("openTabMultipleNumberKey", false));
    }

    @Test
    public void aBannedFeatureHidesItsCard() {
        // The new account is banned from numbers/groups. That hides the groups card and leaves the
        // numbers card visible.
        server.store().createAccount("96560000002", "secret2", true, 0, "numbers/groups");
        MainActivity main = openContacts("96560000002", "secret2");
        assertEquals(View.GONE, main.findViewById(R.id.cardViewManageGroups).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewManageNumbers).getVisibility());
    }

    @Test
    public void theMenuIsBuiltAgainWhenRecreated() {
        signIn(DEMO, "secret1");
        // A bare FragmentActivity hosts the fragment, so it is tested apart from MainActivity's
        // drawer.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so it exists and is saved before the
        // recreate.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ManageContactFragment()).commitNow();
        // The fragment is restored from saved state. A count of one rules out a second copy, and
        // isShown checks that the rebuilt view shows its numbers card.
        host.recreate();
        List<Fragment> shown = host.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getView().findViewById(R.id.cardViewManageNumbers).isShown());
    }
}
