/*
 * Helpers the numbers screen tests share: they sign in as the demo account, walk from the main
 * screen's drawer to the Contacts card, and hand back the intent or screen the card starts.
 * group() writes groups and numbers straight into the test server's store before a screen loads,
 * so the screens read them on their first fetch. The picker, row and dialog helpers each poll with
 * await until the view or dialog they need exists, so callers can act on it as soon as they
 * return. cardIntent must run before any screen it leads to, since it performs the sign-in.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact.ValreTor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.picker.ContactPickerSheet;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

/** Steps the numbers, ported-numbers and move-groups tests share: the way there from the app's start, pickers, dialogs. */
public abstract class NumbersTestBase extends AppTest {

    /**
     * Account number that cardIntent signs in with and that refuse and group look up in the store.
     */
    protected static final String DEMO = "96550000001";

    /** Signs in as the demo account, opens the drawer, taps Contacts, then the card, and returns the screen it opens. */
    protected Activity openFromContacts(int cardId) {
        // The no-op Runnable means nothing happens between reaching Contacts and tapping the card.
        return start(cardIntent(cardId, () -> { }));
    }

    /** The intent the card starts; beforeTap runs once the app has signed in and shows the Contacts section. */
    protected Intent cardIntent(int cardId, Runnable beforeTap) {
        signIn(DEMO, "secret1");
        MainActivity main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.menuLayout.performClick();
        await(() -> true);
        RecyclerView menu = main.recyclerView;
        // Only laid-out children are scanned, and every row whose title is the Contacts menu text
        // gets tapped.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.textViewTitle);
            if (title != null && title.getText().toString().equals(main.getString(R.string.contacts_menu))) tap(menu, menu.getChildAt(i));
        }
        await(() -> main.findViewById(cardId) != null);
        beforeTap.run();
        // Fails the test if the card exists but is hidden, before the click that would otherwise
        // act on an invisible view.
        assertTrue(main.findViewById(cardId).isShown());
        main.findViewById(cardId).performClick();
        // A one-element array lets the lambda below store the intent it polls for, because a
        // lambda can only capture effectively final locals.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(main).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The stand-in refuses this path to the demo account from now on, as it does for a banned area. */
    protected void refuse(String path) {
        // Adds to the account's banned areas, which the store keeps for the rest of the test.
        server.store().account(DEMO).bannedAreas.add(path);
    }

    /** A group of the demo account with these numbers in it, as the stand-in keeps them. */
    protected Store.Group group(String name, String... numbers) {
        Store s = server.store();
        Store.Group g = new Store.Group();
        // The new group takes the store's next id; the same account id is used below as both owner
        // and adder.
        g.id = s.nextId();
        g.ownerId = g.addedBy = s.account(DEMO).id;
        g.name = name;
        g.datetime = Store.now();
        s.groups.add(g);
        for (String n : numbers) {
            // An existing number is reused, so a number named in two calls belongs to both groups:
            // group("Friends", A, B) then group("Family", B) leaves B's map with two group ids and
            // A's with one.
            Store.Num x = Store.find(s.numbers, y -> y.number.equals(n));
            if (x == null) {
                s.numbers.add(x = new Store.Num());
                x.id = s.nextId();
                x.ownerId = g.ownerId;
                x.number = n;
                // Numbers created here have an empty name.
                x.name = "";
            }
            // The map goes from group id to that group's owner id.
            x.groups.put(g.id, g.ownerId);
        }
        return g;
    }

    /** The picker sheet the screen shows, once its list is there. */
    protected static ContactPickerSheet sheet(FragmentActivity screen) {
        // The sheet is found by its fragment tag, and its list may be created after the fragment
        // is added, hence the second wait.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") != null);
        ContactPickerSheet sheet = (ContactPickerSheet) screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        await(() -> sheet.recyclerView != null);
        return sheet;
    }

    /** Opens a picker through the given view, taps the named rows and Done. */
    protected static void pick(FragmentActivity screen, View opener, String... names) {
        opener.performClick();
        ContactPickerSheet sheet = sheet(screen);
        for (String name : names) {
            RecyclerView list = sheet.recyclerView;
            // Only rows already laid out are searched, so a name that would need scrolling is not
            // tapped and no error is raised.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.textViewTitle);
                // The click goes to the row's inner item view, not to the row itself.
                if (title != null && title.getText().toString().equals(name)) list.getChildAt(i).findViewById(R.id.item).performClick();
            }
            await(() -> true);
        }
        sheet.getDialog().findViewById(R.id.textViewDone).performClick();
        // Returns once the fragment is removed, so the screen already holds the choice when the
        // caller continues.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") == null);
    }

    /** The row at this adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for the scroll; the holder exists once the list has laid out
        // and bound that position.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        // Looks the id up under the dialog's window decor view, so any view in the dialog's layout
        // can be read.
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Waits for a dialog other than `before` to show and returns it. */
    protected static Dialog dialogAfter(Dialog before) {
        // Passing null accepts any showing dialog; passing a dialog that is still the latest makes
        // the wait go on until a newer one, such as an error shown on top of it, is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the app's latest custom toast. */
}
