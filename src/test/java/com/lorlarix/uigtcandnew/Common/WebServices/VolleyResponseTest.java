/*
 * Tests VolleyResponse, the app's request helper, against the local server. The checks cover what
 * a request carries (language, access token) and how each outcome is reported. Replies go to the
 * success or failure callback. An expired session brings up a dialog that signs out, and a network
 * failure leads to a toast or a retry button on a progress screen. `send` resets the two result
 * fields and waits for any of these outcomes, so each test can follow one request after another.
 */
package com.lorlarix.uigtcandnew.Common.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.lorlarix.uigtcandnew.AppTest;
import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.Login.LoginActivity;

import java.net.ServerSocket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class VolleyResponseTest extends AppTest {

    /**
     * A plain activity is enough as a host for requests, dialogs and toasts; JUnit builds a new
     * one for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Written by `callback`; null means no reply yet, which `send` relies on.
     */
    private String success, failure;

    private final VolleyResponse.ResponseCallback callback = new VolleyResponse.ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            success = response;
        }

        @Override
        public void onFailure(String response) {
            failure = response;
        }
    };

    private void send(VolleyResponse volley, boolean post, String path, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments come in key, value pairs; an odd count would fail on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // Cleared so a reply from an earlier request is not taken as this one's.
        success = failure = null;
        if (post) volley.postRequest(params, path, "test", callback);
        else volley.getRequest(params, path, "test", callback);
        // Stops on whichever outcome comes first: a callback, any dialog, or the retry button
        // appearing in the progress view.
        await(() -> success != null || failure != null || ShadowDialog.getLatestDialog() != null
                || (volley.progress != null && volley.progress.findViewById(R.id.button) != null));
    }

    @Test
    public void requestCarriesSavedTokenAndLanguage() throws Exception {
        // The language saved in the session goes with the registration, and the server stores it
        // as "2".
        session().editor.putString(session().keyLang, "ar").commit();
        VolleyResponse volley = new VolleyResponse(activity, null);
        send(volley, true, "home/register", "reg_mobile", "96550001234", "reg_email", "a@b.co", "reg_pwd", "secret9");
        assertEquals("2", server.store().account("96550001234").language);

        send(volley, true, "home/login", "gc_username", "96550000001", "gc_password", "secret1", "dev_token", "");
        // The access token from login is saved as the API key, which lets the balance request
        // through.
        session().editor.putString(session().keyApiKey, new JSONObject(success).getString("access_token")).commit();
        send(new VolleyResponse(activity, null), false, "cpanel/balance");
        assertEquals("100", new JSONObject(success).getString("balance"));
    }

    @Test
    public void errorsGoToFailureOrTheSessionExpiredDialog() throws Exception {
        VolleyResponse volley = new VolleyResponse(activity, null);
        send(volley, true, "home/login", "gc_username", "96550000001", "gc_password", "wrong", "dev_token", "");
        assertTrue(new JSONObject(failure).getString("error").length() > 0);
        // Logged request details must not contain the password that was sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("wrong"));

        server.failNext("home/login", 500);
        send(volley, true, "home/login", "gc_username", "96550000001", "gc_password", "secret1", "dev_token", "");
        // Error pages with status 500 or 502 are reported as the generic error text, not their
        // body.
        assertEquals(activity.getString(R.string.rrror_time_content), new JSONObject(failure).getString("error"));
        server.failNext("cpanel/balance", 502);
        send(volley, false, "cpanel/balance");
        assertEquals(activity.getString(R.string.rrror_time_content), new JSONObject(failure).getString("error"));

        // An API key the server no longer accepts leads to the session expired dialog instead of a
        // failure callback.
        session().editor.putString(session().keyApiKey, "ended").putString(session().keyEmail, "x@y.z").commit();
        send(volley, false, "cpanel/balance");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonOk).performClick();
        // Confirming the dialog clears the saved key and starts the login screen.
        assertEquals("", session().getApiKey());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkFailureShowsRetryOrReleasesTheCaller() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port; closing it right away leaves nothing listening there,
        // so requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/");
        send(new VolleyResponse(activity, null), true, "home/login", "gc_username", "96550000001");
        // Without a progress view, a network failure shows a toast and calls success with an empty
        // string, so the caller is not left waiting.
        assertEquals("", success);
        assertEquals(activity.getString(R.string.rrror_time_content), ShadowToast.getTextOfLatestToast());

        // With a progress view, the same failure puts the error screen and its retry button in the
        // view instead.
        ProgressActivity progress = new ProgressActivity(activity);
        activity.setContentView(progress);
        VolleyResponse volley = new VolleyResponse(activity, progress);
        send(volley, true, "home/login", "gc_username", "96550000001", "gc_password", "secret1", "dev_token", "");
        Button retry = progress.findViewById(R.id.button);
        assertEquals(activity.getString(R.string.try_gain), retry.getText().toString());

        // a second failed request puts its own retry on the error screen
        progress.showContent();
        send(volley, false, "home/service_countries");
        await(() -> progress.findViewById(R.id.relativeLayoutError).getVisibility() == View.VISIBLE);
        // The server address is restored before retrying, so the retried request can succeed.
        System.setProperty("api.base.url", server.baseUrl());
        retry.performClick();
        await(() -> success != null);
        // The countries list arrives as a JSON array, and the error screen closes on success.
        assertTrue(success.startsWith("["));
        assertEquals(View.GONE, progress.findViewById(R.id.relativeLayoutError).getVisibility());
    }
}
