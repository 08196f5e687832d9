/*
 * Tests the push messaging services. An incoming message must become a system notification on
 * channel 101 that opens the splash screen, with the app name as the title when the title is
 * empty. A new token must be stored in the session, and a token known at start must reach the
 * server on the next login through the login screen. The token set on `FirebaseInstanceId` is
 * shared by all tests, so it is reset after each one.
 */
package com.lorlarix.uigtcandnew.Common.NotificationSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.AppController;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyButton.MyButton;
import com.lorlarix.uigtcandnew.Common.CustomViews.MyEditText.MyEditText;
import com.lorlarix.uigtcandnew.Main.MainActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.SplashActivity;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    @After
    public void forgetToken() {
        // Clears the token set by `tokenSavedAtStartIsSentByTheNextLogin`, so it does not carry
        // into later tests.
        FirebaseInstanceId.setToken(null);
    }

    private List<Notification> receive(String title, String body) {
        // Built through Robolectric so the service has a context and is created as the system
        // would.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification(title, body)));
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far; each test receives one message, so the first
        // entry is it.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageBecomesNotificationOnChannel101() {
        Notification notification = receive("Offer", "Half price today").get(0);
        assertEquals("101", notification.getChannelId());
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent must open the splash screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void emptyTitleKeepsTheAppName() {
        assertEquals("LORLARIX", receive("", "Body").get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-2");
        assertEquals("token-2", session().getDevToken());
    }

    @Test
    public void tokenSavedAtStartIsSentByTheNextLogin() {
        FirebaseInstanceId.setToken("token-1");
        ((AppController) RuntimeEnvironment.getApplication()).onCreate();
        // No session is saved, so the launcher lands on the home screen with its login button.
        Activity home = launch();
        home.findViewById(R.id.buttonLogin).performClick();
        Activity login = next(home);
        ((MyEditText) login.findViewById(R.id.editTextMobile)).editText.setText("96550000001");
        ((MyEditText) login.findViewById(R.id.editTextPass)).editText.setText("secret1");
        ((MyButton) login.findViewById(R.id.buttonLogin)).button.performClick();
        assertTrue(next(login) instanceof MainActivity);
        // The server stores the device token it received with that login.
        assertEquals("token-1", server.store().account("96550000001").devToken);
    }
}
