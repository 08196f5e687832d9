package com.lorlarix.uigtcandnew.Main.ManageContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups.MoveGroupsActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers.AddPortedNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.AddNumbers.AddNumbersActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.ValreTorActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

public class ManageContactFragmentTest extends ContactsTestBase {

    @Test // J49
    public void eachCardOpensItsFeature() {
        MainActivity main = openContacts(DEMO, "secret1");
        int[] cards = {R.id.linearLayoutMyNumbers, R.id.linearLayoutMyGroups, R.id.linearLayoutAddPortedNumbers,
                R.id.linearLayoutMoveGroups, R.id.linearLayoutUploadContactNumbers};
        Class<?>[] screens = {ValreTorActivity.class, ManageGroupsActivity.class, AddPortedNumbersActivity.class,
                MoveGroupsActivity.class, AddNumbersActivity.class};
        Intent intent = null;
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        assertTrue(intent.getBooleanExtra("openTabMultipleNumberKey", false));
    }

    @Test
    public void aBannedFeatureHidesItsCard() {
        server.store().createAccount("96560000002", "secret2", true, 0, "numbers/groups");
        MainActivity main = openContacts("96560000002", "secret2");
        assertEquals(View.GONE, main.findViewById(R.id.cardViewManageGroups).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardViewManageNumbers).getVisibility());
    }
}
