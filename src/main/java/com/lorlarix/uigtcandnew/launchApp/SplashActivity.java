/*
 * Splash screen that shows a loading indicator and then, after a delay, runs LaunchTask with this
 * activity on the main thread. The delay is three seconds when the session has no logged-in user
 * and one second when it does. setAppLanguage switches the app locale, stores the language in the
 * session preferences and picks the default font for that language; nothing in this file calls it.
 */
package com.lorlarix.uigtcandnew.launchApp;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.SessionPrefs;
import app.splash.LaunchTask;

import com.lorlarix.uigtcandnew.Common.CustomViews.Progress.ProgressActivity;
import com.lorlarix.uigtcandnew.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends AppCompatActivity {

    public Context context;
    public ProgressActivity progressView;
    public SessionPrefs session;
    public AVLoadingIndicatorView loadingView;
    // Tag
    public String TAG = "SplashActivity";

    /**
     * Sets app language according to to selected language
     *
     * @param lang // selected language
     */
    public void setAppLanguage(String lang) {

        // An empty language leaves the locale, stored preference and font untouched.
        if (lang.equals(""))
            return;

        // reset the configuration, then apply the selected locale
        Configuration configuration = new Configuration();
        // The resources are first reset with a blank configuration, then given one that carries
        // only the new locale.
        context.getResources().updateConfiguration(configuration, null);
        Locale locale = new Locale(lang);
        // Also changes the default locale used by code that formats text through the JVM.
        Locale.setDefault(locale);
        Configuration localeConfiguration = new Configuration();
        localeConfiguration.locale = locale;
        context.getResources().updateConfiguration(localeConfiguration, context.getResources().getDisplayMetrics());
        // save selected language
        session.editor.putString(session.keyLang, lang);
        // commit writes synchronously, so the language is stored before the font is set.
        session.editor.commit();
        // font depends on the language
        String fontPath = lang.equals("ar") ? "Questv1-Regular.otf" : "Roboto-Regular.ttf";
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(fontPath)
                .setFontAttrId(R.attr.fontPath).disableCustomViewInflation().build());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    //region ================ Init ==================
    // Init
    private void init() {
        // variable initialization
        context = this;
        session = new SessionPrefs(this);
        loadingView = findViewById(R.id.loadingSplash);
        progressView = findViewById(R.id.progressActivity);


        // The indicator is shown for the whole delay, until LaunchTask runs.
        loadingView.setVisibility(View.VISIBLE);

        // check session
        int delay = 3000; // 3 seconds unauthorized user
        // Logged-in users see the splash for a shorter time, 1000 ms against 3000 ms.
        if(session.isLoggedIn())
        {
            delay = 1000; // authorized user
        }
        // do the task with delay
        new Handler().postDelayed(new LaunchTask(SplashActivity.this), delay);
    }
    //endregion
}
