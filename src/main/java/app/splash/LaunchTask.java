/*
 * Runs the splash screen's start-up decision. It first settles the app language, saving the system
 * language when none is stored. It then checks for a stored API key. Without one it opens the home
 * screen; with one it logs in again using the stored username, password and device token, and
 * SplashNavigator picks the next screen.
 */
package app.splash;

import android.content.Intent;
import android.content.res.Resources;

import app.common.SessionPrefs;
import app.login.route.LoginService;

import com.lorlarix.uigtcandnew.Main.Dashboard.HomeActivity;
import com.lorlarix.uigtcandnew.launchApp.SplashActivity;

import java.util.HashMap;

public class LaunchTask implements Runnable {

    public final SplashActivity activity;

    public LaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String lang;

        // Save lang key if it has not been saved
        if (activity.session.getLang().equals("")) {
            // Resources.getSystem gives the device's configuration rather than the app's, so the
            // saved value is the device language code, for example en.
            lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            activity.session.saveLang(lang);
        } else {
            lang = activity.session.getLang();
        }

        activity.setAppLanguage(lang);

        // An empty API key leads straight to the home screen with no login attempt. The splash
        // activity is finished so that going back does not return to it.
        if (activity.session.getApiKey().equals("")) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        } else {
            HashMap<String, String> body = new HashMap<>();
            body.put("gc_username", activity.session.getUserLogin());
            SessionPrefs session = activity.session;
            // The password is read from the session preferences under keyPassword, with an empty
            // string as the default.
            body.put("gc_password", session.pref.getString(session.keyPassword, ""));
            body.put("dev_token", activity.session.getDevToken());
            new LoginService(activity.context, activity.progressView, activity.TAG).login(body, true, new SplashNavigator(activity));
        }
    }
}
