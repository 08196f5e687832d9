/*
 * Robolectric tests for the ported-numbers screen, opened from the contacts cards, which registers
 * a number to a chosen network and answers enquiries about a number. Each test waits for the
 * network spinner to get its adapter, since that marks the network fetch as done. Both actions go
 * to the stub server's store, and the enquiry dialog reports the network, the ported flag and the
 * groups holding the number. Refused or failing fetches end in a message dialog, with the progress
 * view left in its content state.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.PortedNumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import app.ported.numbers.PortedNumberDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.NumbersTestBase;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;

public class AddPortedNumbersActivityTest extends NumbersTestBase {

    private AddPortedNumbersActivity open() {
        AddPortedNumbersActivity screen = (AddPortedNumbersActivity) openFromContacts(R.id.linearLayoutAddPortedNumbers);
        // The spinner's adapter is set only after the network fetch succeeds.
        await(() -> screen.networkSpinner.getAdapter() != null);
        return screen;
    }

    @Test
    public void registersAPortedNumberWhichThenKeepsItsNetwork() {
        // Putting the number in "Friends" makes the enquiry list that group.
        group("Friends", "96591234567");
        AddPortedNumbersActivity screen = open();
        // Four entries: the select-network prompt at position 0, shown first, plus the networks.
        assertEquals(4, screen.networkSpinner.getAdapter().getCount());
        assertEquals(screen.getString(R.string.select_Network), text(screen.networkSpinner.getSelectedView(), R.id.textViewName));
        screen.editTextNumber.editText.setText("96591234567");
        screen.addButton.button.performClick();
        // With the prompt still selected, the add only shows a toast.
        assertEquals(screen.getString(R.string.select_Network), toast());
        screen.networkSpinner.setSelection(2);
        // The selection callback sets selectedNetwork asynchronously, so the test waits for "2"
        // before adding.
        await(() -> screen.selectedNetwork.equals("2"));
        screen.addButton.button.performClick();
        Dialog done = dialogAfter(null);
        assertEquals("The number 96591234567 is now registered to Ooredoo.", text(done, R.id.textViewMessage));
        // The store keeps ported numbers as a map from number to network code.
        assertEquals("2", server.store().ported.get("96591234567"));
        done.findViewById(R.id.buttonOk).performClick();
        screen.enquiryButton.button.performClick();
        PortedNumberDialog info = (PortedNumberDialog) dialogAfter(done);
        assertEquals("96591234567", info.textViewNumber.getText().toString());
        assertEquals("Ooredoo", info.textViewNetwork.getText().toString());
        assertEquals(screen.getString(R.string.yes), info.textViewPorted.getText().toString());
        // Each group is shown as a dash, its name and a line break.
        assertEquals("-Friends\n", info.textViewGroups.getText().toString());
    }

    @Test
    public void enquiryAboutAnUnknownNumberSaysSo() {
        AddPortedNumbersActivity screen = open();
        // "12345" yields no information, which comes back as a message dialog instead of the
        // enquiry dialog.
        screen.editTextNumber.editText.setText("12345");
        screen.enquiryButton.button.performClick();
        Dialog none = dialogAfter(null);
        assertEquals(screen.getString(R.string.No_Information), text(none, R.id.textViewMessage));
        screen.editTextNumber.editText.setText("96551234567");
        screen.enquiryButton.button.performClick();
        PortedNumberDialog info = (PortedNumberDialog) dialogAfter(none);
        // A number never registered as ported still reports a network, marked as not ported.
        assertEquals("STC Kuwait", info.textViewNetwork.getText().toString());
        assertEquals(screen.getString(R.string.no), info.textViewPorted.getText().toString());
        // The number is in no group, so the groups card is hidden.
        assertEquals(View.GONE, info.cardViewGroups.getVisibility());
    }

    @Test
    public void refusedNetworksShowTheError() {
        AddPortedNumbersActivity screen = (AddPortedNumbersActivity) start(cardIntent(R.id.linearLayoutAddPortedNumbers, () -> refuse("numbers/add_ported")));
        assertEquals("You are not allowed to use this feature.", text(dialogAfter(null), R.id.textViewMessage));
        // After a refusal the spinner never gets an adapter.
        assertTrue(screen.networkSpinner.getAdapter() == null);
        assertEquals("type_content", screen.progressView.getState());
    }

    @Test
    public void anErrorPageInsteadOfTheNetworksIsReported() {
        AddPortedNumbersActivity screen = (AddPortedNumbersActivity) start(cardIntent(R.id.linearLayoutAddPortedNumbers, () -> server.failNext("numbers/add_ported", 500)));
        // A server error during the network fetch shows the generic failure text.
        assertEquals(screen.getString(R.string.rrror_time_content), text(dialogAfter(null), R.id.textViewMessage));
        assertEquals("type_content", screen.progressView.getState());
    }

    @Test
    public void anErrorPageEndsTheEnquiryAndTheAdd() {
        AddPortedNumbersActivity screen = open();
        screen.editTextNumber.editText.setText("96591234567");
        server.failNext("numbers/number_enquiry", 500);
        screen.enquiryButton.button.performClick();
        Dialog enquiry = dialogAfter(null);
        assertEquals(screen.getString(R.string.rrror_time_content), text(enquiry, R.id.textViewMessage));
        // A failed enquiry re-enables its button.
        assertTrue(screen.enquiryButton.button.isEnabled());
        screen.networkSpinner.setSelection(2);
        await(() -> screen.selectedNetwork.equals("2"));
        server.failNext("numbers/add_ported", 500);
        screen.addButton.button.performClick();
        assertEquals(screen.getString(R.string.rrror_time_content), text(dialogAfter(enquiry), R.id.textViewMessage));
        // A failed add also re-enables its button.
        assertTrue(screen.addButton.button.isEnabled());
    }
}
