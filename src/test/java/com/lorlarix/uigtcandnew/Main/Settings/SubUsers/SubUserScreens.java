/*
 * Drives the app from sign-in to the sub-users list and gives the sub-user tests small readers for
 * rows, dialogs and list states. openSubUsers signs in, launches the main screen, walks the drawer
 * to Settings and then to the Sub-users card, and returns only once the list's loader is idle. The
 * other helpers work on the screen it returns. addSubUser writes accounts straight into
 * server.store(), so a list shows them only if they were added before the screen loads or if a
 * refresh follows. options, actions and choose build on each other: choose opens the first
 * sub-user's sheet, reads the order of its actions and taps the matching row.
 */
package com.lorlarix.uigtcandnew.Main.Settings.SubUsers;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.menu.MenuItem;
import app.subusers.dialogs.SubUsersOptionsBottomSheet;
import app.subusers.list.SubUserAdapter;
import app.subusers.model.SubUserAction;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

/** The way to the sub-users screens from the app's start, and what their tests read. */
abstract class SubUserScreens extends AppTest {

    /**
     * Mobile of the account that open() signs in as; addSubUser(mobile) also makes it the parent.
     */
    static final String DEMO = "96550000001";

    /** Signs in, opens the drawer, taps Settings, then the Sub-users card; waits for the list. */
    SubUsersActivity openSubUsers(String mobile, String password) {
        signIn(mobile, password);
        MainActivity main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.menuLayout.performClick();
        int pos = 0;
        while (main.menuItems.get(pos) == null || main.menuItems.get(pos).menuItem != MenuItem.setting) pos++;
        tap(main.recyclerView, row(main.recyclerView, pos));
        // The Settings content is built after the tap, so the Sub-users card is awaited before it
        // is clicked.
        await(() -> main.findViewById(R.id.linearLayoutSubUsers) != null);
        main.findViewById(R.id.linearLayoutSubUsers).performClick();
        SubUsersActivity screen = (SubUsersActivity) next(main);
        // Returning only after the first load has ended lets tests read rows and states at once.
        await(() -> !screen.loader.loading);
        return screen;
    }

    SubUsersActivity open() {
        return openSubUsers(DEMO, "secret1");
    }

    /** A sub-user of the parent account, as the stand-in keeps one. */
    Store.Account addSubUser(String parent, String mobile) {
        // The password is always secret2 and the last argument is the balance, 0. The fields set
        // below make the account a sub-user of parent.
        Store.Account a = server.store().createAccount(mobile, "secret2", true, 0);
        a.usertype = "2";
        // parent must already be in the store; for a missing mobile, account(parent) gives null
        // and this line throws.
        a.parentId = server.store().account(parent).id;
        a.fullName = "Name " + mobile;
        a.email = mobile + "@example.com";
        return a;
    }

    Store.Account addSubUser(String mobile) {
        return addSubUser(DEMO, mobile);
    }

    /** The view of an adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        // Scrolling does not lay the row out at once, so its view is awaited. A position past the
        // adapter's count never gets a view.
        await(() -> list.getLayoutManager().findViewByPosition(pos) != null);
        return list.getLayoutManager().findViewByPosition(pos);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        // Reads whichever dialog was shown last, so it must be called after the expected dialog
        // has appeared.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textViewMessage);
    }

    /** What a pull on the list does: the layout calls its refresh listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout fires its listener only from a touch gesture, so the private
        // mListener field is read by reflection. If no listener was set, the onRefresh call below
        // throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The text of the empty / error view a ProgressActivity shows. */
    static String stateTitle(ProgressActivity progress) {
        // Every state other than "type_error" reads the empty view, so the result means something
        // only in the error or empty state.
        View state = progress.getState().equals("type_error") ? progress.errorView : progress.emptyView;
        return text(state, R.id.textViewTitle);
    }

    /** Taps the first sub-user row and returns the options sheet it opens. */
    static SubUsersOptionsBottomSheet options(SubUsersActivity screen) {
        // Adapter position 1 is the first sub-user, because position 0 holds the search header
        // used in searchesByNameAndDate.
        row(screen.recyclerView, 1).findViewById(R.id.linearLayoutOptionMenu).performClick();
        // The sheet is looked up by a fragment tag that the date picker sheet also uses, so the
        // cast below assumes no other sheet is open.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") != null);
        SubUsersOptionsBottomSheet sheet = (SubUsersOptionsBottomSheet)
                screen.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        // Waits for the sheet's rows so that actions() and row() read a filled list.
        await(() -> sheet.recyclerView != null && sheet.recyclerView.getChildCount() > 0);
        return sheet;
    }

    static List<SubUserAction> actions(SubUsersOptionsBottomSheet sheet) {
        List<SubUserAction> out = new ArrayList<>();
        SubUserAdapter adapter = (SubUserAdapter) sheet.recyclerView.getAdapter();
        // Keeps the adapter's order, so an index in the returned list is the adapter position that
        // choose() taps.
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.items.get(i).action);
        return out;
    }

    /** Opens the first sub-user's options and taps the row of this action. */
    static void choose(SubUsersActivity screen, SubUserAction action) {
        SubUsersOptionsBottomSheet sheet = options(screen);
        // indexOf gives -1 for an action the sheet does not offer, and row() then never finds a
        // view.
        row(sheet.recyclerView, actions(sheet).indexOf(action)).findViewById(R.id.linearLayoutItem).performClick();
    }
}
