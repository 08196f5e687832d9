/*
 * Tests the recharge store screen end to end against the local API server: package cards, custom
 * points pricing, the confirm dialog's payment methods and promo codes, and paid online orders.
 * Each test signs in, opens the store from the drawer or from the dashboard's empty-balance card,
 * and then waits on the main looper for replies. Private helpers lay out the card list, find its
 * rows and read texts. They also find the newest dialog, so a test can chain card, confirm dialog
 * and error dialogs in order. `main` is set by whichever helper launched the app, and later
 * helpers such as `balanceShown` rely on it.
 */
package app.store.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuItem;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Common.WebView.WebViewActivity;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.Main.MainActivityTest;
import com.lorlarix.uigtcandnew.Main.Store.StoreActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.api.Store;

/** Store, reached from the drawer's Store section and the empty-balance dashboard card. */
public class StoreFragmentTest extends AppTest {

    /**
     * Set by `store` or `tapEmptyBalanceCard`; `next(main)` and `balanceShown` read started
     * activities and the drawer from it.
     */
    private MainActivity main;

    /** Signs in, starts the app and opens the drawer's Store section. */
    private StoreFragment store(String mobile, String password) {
        // A saved session makes `launch` sign in silently and return MainActivity rather than the
        // home screen.
        signIn(mobile, password);
        main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        MainActivityTest.tap(main, MenuItem.Recharge);
        StoreFragment store = (StoreFragment) MainActivityTest.shown(main);
        // The packages arrive from the network, so rows can only be read once the fragment has set
        // its adapter.
        await(() -> store.recyclerView.getAdapter() != null);
        return store;
    }

    private static View row(StoreFragment store, int position) {
        // Zero specs are UNSPECIFIED, and the 4000-pixel-tall layout is high enough to bind every
        // card. Without it, `findViewHolderForAdapterPosition` could return null for an off-screen
        // position.
        store.recyclerView.measure(0, 0);
        store.recyclerView.layout(0, 0, 480, 4000);
        return store.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** Waits for a dialog other than `before` and returns it. */
    private static Dialog dialogAfter(Dialog before) {
        // Comparing by identity skips a dialog that was already showing; passing null accepts the
        // first dialog of any kind.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps Buy now on a package card and returns the confirm dialog. */
    private static ConfirmRechargeDialog buy(StoreFragment store, int position) {
        // Remembered before the tap, so a dialog left over from an earlier step is not mistaken
        // for the confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(store, position).findViewById(R.id.linearLayoutBuyNow).performClick();
        return (ConfirmRechargeDialog) dialogAfter(before);
    }

    /** The balance the drawer shows once the menu button has fetched it again. */
    private String balanceShown() {
        // Blanking the stored balance lets the wait below tell a fresh fetch from the old value.
        session().editor.putString(session().keyBalance, "").commit();
        main.menuLayout.performClick();
        await(() -> !session().getBalance().isEmpty());
        // The balance sits in the drawer's second row; idling the looper binds it before its text
        // is read.
        main.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        return text(main.recyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.textViewBalance);
    }

    @Test
    public void packagesArePricedFromTheirPoints() {
        StoreFragment store = store("96550000001", "secret1");
        // Three fixed packages plus the custom card.
        assertEquals(4, store.recyclerView.getAdapter().getItemCount());
        View business = row(store, 1);
        assertEquals("Business", text(business, R.id.textViewPaneName));
        assertEquals(store.getString(R.string.Point, "5000"), text(business, R.id.textViewPoints));
        // 5000 points at 9 fils each is 45000 fils, shown as 45.000 with three decimals.
        assertEquals("45.000", text(business, R.id.textViewPrice));
        assertEquals(store.getString(R.string.Price_Fils, "9"), text(business, R.id.textViewPrice_Fils));
        // Fixed packages hide the points entry that only the custom card uses.
        assertEquals(View.GONE, business.findViewById(R.id.linearLayoutCustomPrise).getVisibility());
        // the custom card comes last, at the account's own price per point
        View custom = row(store, 3);
        assertEquals("CUSTOM", text(custom, R.id.textViewPaneName));
        assertEquals(View.VISIBLE, custom.findViewById(R.id.linearLayoutCustomPrise).getVisibility());
        assertEquals(store.getString(R.string.Price_Fils, "10"), text(custom, R.id.textViewPrice_Fils));
    }

    /** Signs in with an empty balance and taps the dashboard's balance card. */
    private void tapEmptyBalanceCard() {
        // A balance of 0 makes the dashboard card offer a recharge instead of a transfer.
        server.store().createAccount("96550000002", "secret2", true, 0);
        signIn("96550000002", "secret2");
        main = (MainActivity) launch();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.linearLayoutTransferBalance).performClick();
    }

    @Test
    public void emptyBalanceCardOpensTheStoreScreen() {
        tapEmptyBalanceCard();
        // The card starts a separate StoreActivity that hosts the same fragment in `frame_store`.
        StoreActivity screen = (StoreActivity) next(main);
        StoreFragment store = (StoreFragment) screen.getSupportFragmentManager().findFragmentById(R.id.frame_store);
        await(() -> store.recyclerView.getAdapter() != null);
        assertEquals("Starter", text(row(store, 0), R.id.textViewPaneName));
        screen.findViewById(R.id.linearLayoutBack).performClick();
        // The back control finishes that activity rather than navigating inside it.
        assertTrue(screen.isFinishing());
    }

    // The system rebuilds the store screen (rotation): one store, its packages loaded again
    @Test
    public void recreatedStoreScreenShowsItsPackagesOnce() {
        tapEmptyBalanceCard();
        // Built from the real intent the card sent, so the activity's extras match a normal start.
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        // After recreate the fragment manager restores the fragment. More than one fragment would
        // mean the activity added a second store on top of it.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        StoreFragment store = (StoreFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_store);
        // The restored fragment may not have its view or adapter yet, so both are awaited.
        await(() -> store.recyclerView != null && store.recyclerView.getAdapter() != null);
        assertEquals("Starter", text(row(store, 0), R.id.textViewPaneName));
    }

    // On a screen one card high, the custom card's view is reused for a fixed package
    @Test
    public void reusedCardShowsThePointsOfItsPackage() {
        StoreFragment store = store("96550000001", "secret1");
        RecyclerView list = store.recyclerView;
        list.scrollToPosition(3);
        // A 10-pixel-high list holds only one card, so only the custom card at position 3 is
        // attached.
        layOut(list, 10);
        View custom = list.findViewHolderForAdapterPosition(3).itemView;
        list.scrollToPosition(0);
        // Scrolling back and notifying a full change sends the attached holder to the pool, where
        // position 0 picks it up.
        list.getAdapter().notifyDataSetChanged();
        layOut(list, 10);
        // Proves the view really was recycled, so the next two checks test how the bind resets
        // custom-only visibility.
        assertSame(custom, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.textViewPoints).getVisibility());
        assertEquals(View.GONE, custom.findViewById(R.id.linearLayoutCustomPrise).getVisibility());
    }

    private static void layOut(RecyclerView list, int height) {
        // EXACTLY specs fix the list at 480 by `height`, unlike the unspecified measure in `row`.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    @Test
    public void noCustomCardWhenPricingIsBanned() {
        // Arguments after the balance are areas the account is barred from; barring price
        // calculation removes the custom card.
        server.store().createAccount("96550000002", "secret2", true, 0, "cpanel/calculate_price");
        StoreFragment store = store("96550000002", "secret2");
        assertEquals(3, store.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void customPointsArePricedThenBought() {
        StoreFragment store = store("96550000001", "secret1");
        View custom = row(store, 3);
        MyEditText input = custom.findViewById(R.id.editTextEnterPoints);
        custom.findViewById(R.id.linearLayoutCalculatePoints).performClick();
        // An empty field is refused locally with a toast, before any request.
        assertEquals(store.getString(R.string.Enter_Number_of_Points), toast());

        input.editText.setText("50");
        custom.findViewById(R.id.linearLayoutCalculatePoints).performClick();
        // Nothing was showing before, so null accepts the first dialog.
        Dialog error = dialogAfter(null);
        // 50 points is below the server's minimum, so the error comes from the server and the
        // field is cleared.
        assertEquals("The minimum order is " + Store.MIN_RECHARGE + " points.", message(error));
        assertEquals("", input.editText.getText().toString());

        input.editText.setText("6000");
        custom.findViewById(R.id.linearLayoutCalculatePoints).performClick();
        // The price comes from the server, so the test waits for it: 6000 points at 9 fils is
        // 54000 fils, shown as 54.000.
        await(() -> text(custom, R.id.textViewPrice).equals("54.000"));
        assertEquals(store.getString(R.string.Price_Fils, "9"), text(custom, R.id.textViewPrice_Fils));
        // The spinner must be hidden once the price is set.
        assertEquals(View.GONE, custom.findViewById(R.id.loadingCalculatePoints).getVisibility());

        ConfirmRechargeDialog confirm = buy(store, 3);
        // The confirm dialog takes the priced custom amount, not the card's default.
        assertEquals("6000", confirm.pointsView.getText().toString());
        assertEquals("54.000 KWD", confirm.totalAmountView.getText().toString());
    }

    @Test
    public void customCardBoughtUnpricedIsRefused() {
        StoreFragment store = store("96550000001", "secret1");
        // Buy without a priced amount must stop at an error dialog and create no payment on the
        // server.
        row(store, 3).findViewById(R.id.linearLayoutBuyNow).performClick();
        Dialog error = dialogAfter(null);
        assertEquals("Please enter a valid number of points.", message(error));
        assertEquals(0, server.store().payments.size());
    }

    @Test
    public void packageIsPaidByTheChosenMethod() {
        StoreFragment store = store("96550000001", "secret1");
        ConfirmRechargeDialog confirm = buy(store, 1);
        assertEquals("5000", confirm.pointsView.getText().toString());
        assertEquals("45.000 KWD", confirm.totalAmountView.getText().toString());
        // 45.000 KWD over 5000 points gives the 9 fils per point shown.
        assertEquals("9 fils/sms", confirm.priceView.getText().toString());

        confirm.paypalLayout.performClick();
        // In USD the same order is 148.50, and 148.50 / 5000 = 0.0297 USD, shown as 2.97 cents.
        assertEquals("148.50 USD", confirm.totalAmountView.getText().toString());
        assertEquals("2.97 cents/sms", confirm.priceView.getText().toString());
        // Switching back to KNET restores the KWD figures; the final tap leaves PayPal as the
        // chosen method.
        confirm.knetLayout.performClick();
        assertEquals("45.000 KWD", confirm.totalAmountView.getText().toString());
        confirm.paypalLayout.performClick();

        confirm.saveButton.button.performClick();
        // Paying closes the dialog and opens a web view at the server's page for the payment it
        // just created.
        WebViewActivity web = (WebViewActivity) next(main);
        assertFalse(confirm.isShowing());
        Store.Payment payment = server.store().payments.get(0);
        // The server records the method of the last selection, not the first.
        assertEquals("2", payment.method);
        assertEquals(5000, payment.points);
        // The URL is built from the server's base URL and the new payment's id; the second check
        // shows the web view actually loaded it.
        assertEquals(server.baseUrl() + "pay/" + payment.id, web.url);
        assertEquals(web.url, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void promoCodeLowersThePriceOnlyWhenValid() {
        StoreFragment store = store("96550000001", "secret1");
        ConfirmRechargeDialog confirm = buy(store, 0);
        confirm.calculateLayout.performClick();
        // With an empty code the dialog marks the field required and sends nothing.
        assertEquals(store.getString(R.string.field_required), String.valueOf(confirm.promoInput.editText.getError()));
        confirm.promoInput.editText.setText("NOPE");
        confirm.calculateLayout.performClick();
        // Waiting for a dialog other than the confirm dialog picks up the error that the rejected
        // code brings up.
        Dialog error = dialogAfter(confirm);
        assertEquals("This promo code is not valid.", message(error));
        // A rejected code is not kept, and the 10.000 KWD total for 1000 points at 10 fils stays.
        assertEquals("", confirm.promoCode);
        assertEquals("10.000 KWD", confirm.totalAmountView.getText().toString());

        confirm.promoInput.editText.setText("save10");
        confirm.calculateLayout.performClick();
        // The offer dialog must be told apart from the earlier error dialog.
        Dialog offer = dialogAfter(error);
        assertEquals(store.getString(R.string.Congrats_You_have_got_a_Valid_Promotion_Code), message(offer));
        // The new price is applied only when the offer dialog is acknowledged: 10.000 becomes
        // 9.000 KWD, which is 9 fils per point.
        offer.findViewById(R.id.buttonOk).performClick();
        assertEquals("9.000 KWD", confirm.totalAmountView.getText().toString());
        assertEquals("9 fils/sms", confirm.priceView.getText().toString());
        assertEquals("save10", confirm.promoCode);
    }

    @Test
    public void onlinePaymentAddsPointsOnlyOnceMarkedPaid() {
        StoreFragment store = store("96550000001", "secret1");
        // Package 0 is the 1000-point package, as the later rise from 100 to 1100 shows.
        buy(store, 0).saveButton.button.performClick();
        WebViewActivity web = (WebViewActivity) next(main);
        // Leaving the payment page unpaid must not credit anything, neither in the drawer nor on
        // the server.
        web.backLayout.performClick();
        assertTrue(web.isFinishing());
        assertEquals(store.getString(R.string.pts, "100"), balanceShown());
        assertEquals(100, server.store().account("96550000001").balance);

        // Marking the payment paid on the server credits the 1000 points, which the next fetch
        // shows.
        assertTrue(server.store().markPaid(web.url));
        assertEquals(store.getString(R.string.pts, "1100"), balanceShown());
    }
}
