/*
 * Checks where the launch screen leads and which language and font it sets up. With no session it
 * opens home in English with the Roboto font. With a saved session it opens the main screen
 * without showing a login form, and in Arabic it switches the font. When the server refuses the
 * saved session, the stored key is cleared, home opens and a toast is shown.
 */
package com.lorlarix.uigtcandnew.launchApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Main.Dashboard.HomeActivity;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivityTest extends AppTest {

    @Test
    public void withoutSessionOpensHomeInTheSystemLanguage() {
        Activity screen = launch();
        assertTrue(screen instanceof HomeActivity);
        RecyclerView menu = screen.findViewById(R.id.recyclerView);
        assertTrue(menu.getAdapter().getItemCount() > 0);
        // A non-zero window width shows that the home screen was actually laid out, not only
        // created.
        assertTrue(screen.getWindow().getDecorView().getWidth() > 0);
        assertEquals("en", session().getLang());
        assertEquals("Roboto-Regular.ttf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void savedSessionSignsInSilentlyInArabic() {
        signIn("96550000001", "secret1");
        session().saveLang("ar");
        assertTrue(launch() instanceof MainActivity);
        assertEquals("Questv1-Regular.otf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void refusedSessionIsClearedAndGoesHome() {
        signIn("96550000001", "secret1");
        // Changing the password on the server is what makes the server refuse the saved session on
        // the next launch.
        server.store().account("96550000001").password = "changed";
        assertTrue(launch() instanceof HomeActivity);
        assertEquals("", session().getApiKey());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
