/*
 * Base class for every app test: each test gets its own API server, and the `api.base.url`
 * property points the app's requests at it. The helpers drive the app the way the system and the
 * user would. They sign in through the real login code and launch from the manifest's launcher
 * intent, then follow each started activity. They also tap list rows with touch events and read
 * toasts. Everything waits through `await`, which runs the main looper until a condition holds,
 * because replies come back on network threads.
 */
package com.lorlarix.uigtcandnew;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.common.SessionPrefs;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Common.AppController;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;

/**
 * Base of the app's tests: the app runs under Robolectric with AppController as its application,
 * against a fresh API stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * New for every test, so accounts and payments changed by one test never reach another.
     */
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        // Changing this property redirects the app's requests, as the network failure test in
        // VolleyResponseTest does.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // The queue is stopped before the server so no request left over from this test is still
        // pending when the server goes away. The null checks cover tests that never created the
        // application's queue.
        if (AppController.getInstance() != null && AppController.getInstance().requestQueue != null)
            AppController.getInstance().requestQueue.stop();
        server.stop();
        System.clearProperty("api.base.url");
    }

    protected SessionPrefs session() {
        // Built anew on each call from the application's preferences, so writes made through one
        // instance are read by the next.
        return new SessionPrefs(RuntimeEnvironment.getApplication());
    }

    /** Signs in through the app's own LoginService, as the login screen and the splash do. */
    protected void signIn(String mobile, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gc_username", mobile);
        params.put("gc_password", password);
        params.put("dev_token", "");
        // An array, because the anonymous listener can only change state it does not reassign.
        final boolean[] done = {false};
        new LoginService(RuntimeEnvironment.getApplication(), null, "test").login(params, true,
                new LoginService.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String error) {
                        // Any login error fails the test at once with the server's message,
                        // instead of letting it time out.
                        fail(error);
                    }
                });
        await(() -> done[0]);
    }

    /**
     * Runs the main looper, its clock going forward, until the condition holds (network replies
     * arrive on other threads).
     */
    protected static void await(BooleanSupplier condition) {
        // A 15-second wall-clock limit, so a condition that never holds fails as "timed out" and
        // does not hang.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Advancing the looper's clock by 50 ms also runs delayed posts, such as timers and
            // animations, that plain idling would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real sleep gives network threads time to deliver their replies to the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the app from the launcher activity of the manifest and returns the screen it opens:
     * HomeActivity, or MainActivity after a silent sign-in when a session is saved.
     */
    protected static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity decides where to go, and `next` follows that start.
        return next(start(launcher));
    }

    /** Starts the activity an intent names, as the system would. */
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // `setup` takes the activity through create, start and resume, so its views exist when
            // it is returned.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row of a list with touch events, as the app's RecyclerTouchListener needs them. */
    protected static void tap(RecyclerView list, View row) {
        // Coordinates are the row's centre in the list's own space, where the list expects its
        // touch events.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same spot, so it reads as a tap and not a
        // drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The latest toast's text, read from the app's own toast layout where it has one. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown at all.
        if (toast == null) return null;
        View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.textViewMessage);
        // Toasts with the app's layout keep their text in `textViewMessage`; plain toasts fall
        // back to the shadow's text.
        return message == null ? ShadowToast.getTextOfLatestToast() : ((TextView) message).getText().toString();
    }

    /** Waits for the activity that `from` starts, and starts it. */
    protected static Activity next(Activity from) {
        final Intent[] intent = new Intent[1];
        // Taking the intent consumes it, so each call follows a new start and fails by timeout if
        // none comes.
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(intent[0]);
    }
}
