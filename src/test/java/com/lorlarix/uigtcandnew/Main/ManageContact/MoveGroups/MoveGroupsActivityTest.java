/*
 * Robolectric tests for the move-groups screen, opened from the contacts cards, which hands a
 * group and its numbers over to another account after a confirmation. Tests seed the stub server's
 * store, pick a group, enter a target mobile, and check ownership in the store before and after
 * confirming. They also cover the validation order and a refused group fetch.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.MoveGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import app.contacts.movegroups.dialog.ConfirmMoveDialog;

import com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor.NumbersTestBase;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

public class MoveGroupsActivityTest extends NumbersTestBase {

    private MoveGroupsActivity open() {
        MoveGroupsActivity screen = (MoveGroupsActivity) openFromContacts(R.id.linearLayoutMoveGroups);
        // The screen is ready once its progress view leaves "type_loading", whether it ends up
        // showing content or an error.
        await(() -> !"type_loading".equals(screen.progressView.getState()));
        return screen;
    }

    @Test
    public void movesAGroupToAnotherAccountAfterConfirming() {
        Store.Account other = server.store().createAccount("96550000002", "secret2", true, 0);
        // Seeds the group with one number, so the move can be checked on the numbers too.
        Store.Group clients = group("Clients", "96591234567");
        MoveGroupsActivity screen = open();
        pick(screen, screen.groupLayout, "Clients");
        assertEquals("Clients", screen.groupTextView.getText().toString());
        screen.numberInput.editText.setText("96550000002");
        screen.addButton.button.performClick();
        ConfirmMoveDialog confirm = (ConfirmMoveDialog) dialogAfter(null);
        assertEquals(screen.getString(R.string.Are_You_Sure_You_Want_To_Move, "Clients"), confirm.messageView.getText().toString());
        // The confirmation has a second message about points that names the target mobile.
        assertEquals(screen.getString(R.string.Are_You_Sure_You_Want_To_Transfer_Points_To1, "96550000002"), confirm.secondaryMessageView.getText().toString());
        // Until confirmed, the group still belongs to DEMO's account.
        assertEquals(server.store().account(DEMO).id, clients.ownerId);
        confirm.confirmButton.button.performClick();
        await(() -> !confirm.isShowing());
        assertEquals(other.id, clients.ownerId);
        // Moving a group moves its numbers' ownership with it.
        assertEquals(other.id, server.store().numbersIn(clients).get(0).ownerId);
        await(() -> "type_error".equals(screen.progressView.getState()));
        // With its only group gone, the list falls to the error state with the empty-group title.
        assertEquals(screen.getString(R.string.empty_title_group), text(screen.progressView, R.id.textViewTitle));
    }

    @Test
    public void moveNeedsAGroupAndAKnownUser() {
        group("Clients");
        MoveGroupsActivity screen = open();
        screen.numberInput.editText.setText("96559999999");
        // Validation checks the group first: with none picked, a toast shows and nothing is sent.
        screen.addButton.button.performClick();
        assertEquals(screen.getString(R.string.Select_Group), toast());
        pick(screen, screen.groupLayout, "Clients");
        screen.addButton.button.performClick();
        Dialog refused = dialogAfter(null);
        // An unknown user is refused by the server in a plain alert, before any confirmation
        // dialog appears.
        assertEquals("No user is registered with this mobile number or username.", text(refused, R.id.textViewMessage));
        assertFalse(refused instanceof ConfirmMoveDialog);
    }

    @Test
    public void refusedGroupsShowTheError() {
        // Starts the card with the groups endpoint refused.
        MoveGroupsActivity screen = (MoveGroupsActivity) start(cardIntent(R.id.linearLayoutMoveGroups, () -> refuse("numbers/get_mygroups")));
        assertEquals("You are not allowed to use this feature.", text(dialogAfter(null), R.id.textViewMessage));
        // The refusal comes as a dialog, while the progress view stays in its content state.
        assertEquals("type_content", screen.progressView.getState());
    }
}
