/*
 * Robolectric tests of the home screen: choosing a language, opening a service from the grid, and
 * rebuilding the screen after recreation. Each test drives real views with clicks or synthetic
 * touches, then follows the screen that was started through the launch, next and await helpers of
 * AppTest. The language test uses pickLanguage for every switch. pickLanguage checks on each hop
 * that the old screen finishes and a fresh HomeActivity takes its place, so a change to how the
 * screen restarts fails there first.
 */
package com.lorlarix.uigtcandnew.Main.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.Dashboard.HomeFragment.OurServices.OurServicesActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTest {

    /** The language picked on the home screen shows the home screen in it, now and at the next launch. */
    @Test
    public void languageChoiceShowsTheHomeScreenInIt() {
        Activity arabic = pickLanguage(launch(), R.id.linearArabic);
        TextView label = arabic.findViewById(R.id.textViewLanguage);
        assertEquals("اللغة", label.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, label.getLayoutDirection());
        // A fresh launch still shows the Arabic label, so the choice outlives the screen that made
        // it.
        assertEquals("اللغة", ((TextView) launch().findViewById(R.id.textViewLanguage)).getText().toString());
        // Switching back starts from the Arabic screen, so the dialog is exercised from both
        // languages.
        TextView english = pickLanguage(arabic, R.id.linearEnglish).findViewById(R.id.textViewLanguage);
        assertEquals("Language", english.getText().toString());
    }

    /** Picks a language in the home screen's dialog; returns the home screen it reopens. */
    private Activity pickLanguage(Activity home, int choice) {
        home.findViewById(R.id.textViewLanguage).performClick();
        // ShadowDialog reports the most recent dialog, which here is the language dialog the click
        // just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // Picking a row alone is not enough. The update button is what makes the screen finish and
        // reopen, as the next assertion checks.
        dialog.findViewById(R.id.buttonUpdate).performClick();
        assertTrue(home.isFinishing());
        Activity again = next(home);
        assertTrue(again instanceof HomeActivity);
        return again;
    }

    /** A tap on a grid entry opens the services pager on that service; back closes it. */
    @Test
    public void serviceGridOpensTheTappedService() {
        Activity home = launch();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Grid rows are bound after layout, and waiting for all six children keeps getChildAt(2)
        // from returning null.
        await(() -> grid.getChildCount() == 6);
        View sms = grid.getChildAt(2);
        // A down/up pair sends the tap through the grid's touch handling, as a finger's would. The
        // 5 px offset from the third cell's corner keeps both events inside that cell.
        tap(grid, sms.getLeft() + 5, sms.getTop() + 5);

        Activity services = next(home);
        ViewPager pager = services.findViewById(R.id.pager);
        // The third grid cell, at index 2, must open the pager on page 2.
        assertEquals(2, pager.getCurrentItem());
        boolean shown = false;
        // The pager keeps the current page and its neighbours as children, so the title is
        // searched among all of them rather than at a fixed child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.textViewTitle);
            shown |= title.getText().toString().equals(services.getString(R.string.sms));
        }
        assertTrue(shown);
        services.findViewById(R.id.linearLayoutBack).performClick();
        assertTrue(services.isFinishing());
    }

    /** The home screen the system rebuilds (after a rotation) shows one home fragment, with its grid and buttons. */
    @Test
    public void recreatedHomeShowsItsContentOnce() {
        // recreate() destroys the activity and rebuilds it from saved state, as a rotation does. A
        // fragment restored and then added again would make the count below 2.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        RecyclerView grid = shown.get(0).getView().findViewById(R.id.recyclerView);
        await(() -> grid.getChildCount() == 6);
        home.findViewById(R.id.buttonLogin).performClick();
        // The login button only starts LoginActivity; Robolectric records the intent without
        // creating the screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Both events share the same downTime, so they form one gesture: ACTION_DOWN, then ACTION_UP
     * at the same point 50 ms later.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
