/*
 * Shared base of the Contacts tests, built on AppTest. openContacts signs in, launches the main
 * screen and taps the drawer's Contacts row. openGroups goes on through the My groups card and
 * keeps the controller in groupsScreen, so tests can pause and resume that screen. The static
 * helpers find rows by forcing a large layout, open a group's options sheet and pick an action,
 * and read text from views and dialogs. seedGroup and seedShare write straight into the stub
 * server's store, so data must be in place before the screen that loads it is opened or refreshed.
 */
package com.lorlarix.uigtcandnew.Main.ManageContact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.group.menu.GroupMenuAction;
import app.group.options.GroupOptionsDialog;
import app.group.options.adapter.GroupOptionsAdapter;
import app.managegroups.ui.ManageGroupsAdapter;
import app.menu.MenuItem;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.ManageContact.ManageGroups.ManageGroupsActivity;
import com.lorlarix.uigtcandnew.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.api.Store;

/** Helpers of the Contacts tests: the way there from the app's start, seed data and what a screen shows. */
public abstract class ContactsTestBase extends AppTest {

    /**
     * DEMO is the account openGroups signs in with. B is a second number, created by tests that
     * need a group owner who shares with DEMO.
     */
    protected static final String DEMO = "96550000001", B = "96560000002";

    /** The groups screen that openGroups started, to drive its lifecycle. */
    protected ActivityController<ManageGroupsActivity> groupsScreen;

    /** Signs in, starts the app and taps the drawer's Contacts entry. */
    protected MainActivity openContacts(String mobile, String password) {
        signIn(mobile, password);
        MainActivity main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Intents from the launch are drained just above, so the intent read after a card click is
        // that card's. The drawer is then opened before its rows are looked up.
        main.menuLayout.performClick();
        // position skips null entries and stops at the Contacts row; the loop assumes that row is
        // listed.
        int position = 0;
        while (main.menuItems.get(position) == null || main.menuItems.get(position).menuItem != MenuItem.ManageContacts) position++;
        tap(main.recyclerView, holder(main.recyclerView, position).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Contacts, then the "My groups" card; returns once the first page is shown. */
    protected ManageGroupsActivity openGroups() {
        MainActivity main = openContacts(DEMO, "secret1");
        main.findViewById(R.id.linearLayoutMyGroups).performClick();
        // Robolectric records started activities without creating them, so the screen is built
        // from the intent the card started. setup() then takes it through create, start and
        // resume.
        groupsScreen = Robolectric.buildActivity(ManageGroupsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ManageGroupsActivity groups = groupsScreen.get();
        // The first page loads in the background. Returning earlier would let tests read an
        // adapter that is still empty.
        await(() -> !groups.groupsLoader.loading);
        return groups;
    }

    protected static ManageGroupsAdapter.GroupItemHolder row(ManageGroupsActivity groups, int position) {
        return (ManageGroupsAdapter.GroupItemHolder) holder(groups.groupList, position);
    }

    /** Taps a group's row and returns the options sheet it opens. */
    protected static GroupOptionsDialog options(ManageGroupsActivity groups, int position) {
        row(groups, position).itemLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a fragment shown under this tag, so it is found in the fragment manager
        // rather than among the dialogs.
        return (GroupOptionsDialog) groups.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
    }

    /** Taps the sheet's entry of this action. */
    protected static void choose(GroupOptionsDialog sheet, GroupMenuAction action) {
        GroupOptionsAdapter adapter = (GroupOptionsAdapter) sheet.recyclerView.getAdapter();
        // The loop below stops at the first entry with this action. An action the sheet does not
        // offer runs past the end and throws.
        int position = 0;
        while (adapter.items.get(position).action != action) position++;
        ((GroupOptionsAdapter.GroupOptionViewHolder) holder(sheet.recyclerView, position)).container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough for every row, scrolled to the position, and returns its holder. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Idles first so pending adapter changes reach the list before it is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        // An exact 1000 by 4000 px layout, done after the scroll, leaves room for many rows.
        // findViewHolderForAdapterPosition then finds the position's holder without depending on
        // the window size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String text(Dialog dialog, int id) {
        // The decor view holds the dialog's whole content, so ids inside its layout are found from
        // there.
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest custom toast. */
    protected static Dialog dialog() {
        // Returns the last dialog Robolectric recorded, of any type; callers cast or compare it.
        return ShadowDialog.getLatestDialog();
    }

    /** The latest shown dialog of this type. */
    protected static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Each match overwrites the one before, so the last one shown wins. If nothing matches,
        // the result is null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = type.cast(d);
        return found;
    }

    /** Pulls the list down, as a user does. */
    protected static void pull(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    protected Store.Group seedGroup(String ownerMobile, String name, String... numbers) {
        Store s = server.store();
        Store.Group g = new Store.Group();
        // Groups, numbers and shares all draw their ids from the store's single nextId counter.
        g.id = s.nextId();
        g.ownerId = s.account(ownerMobile).id;
        // The owner is also recorded as the one who added the group.
        g.addedBy = g.ownerId;
        g.name = name;
        // This stored datetime is the text the list row and the info dialog show as the group's
        // date.
        g.datetime = Store.now();
        s.groups.add(g);
        for (String number : numbers) {
            Store.Num n = new Store.Num();
            n.id = s.nextId();
            n.ownerId = g.ownerId;
            n.number = number;
            n.name = "";
            // A number's groups map links the group id to its owner id. That membership is what
            // the row's count reflects, for example 2 for two numbers.
            n.groups.put(g.id, g.ownerId);
            s.numbers.add(n);
        }
        return g;
    }

    protected Store.Share seedShare(Store.Group g, String mobile, String access) {
        Store s = server.store();
        Store.Share x = new Store.Share();
        x.id = s.nextId();
        x.groupId = g.id;
        x.sharedUid = s.account(mobile).id;
        x.access = access;
        // The share links the group to the account it is shared with; access is stored exactly as
        // the caller passes it.
        x.dtime = Store.now();
        s.shares.add(x);
        return x;
    }
}
