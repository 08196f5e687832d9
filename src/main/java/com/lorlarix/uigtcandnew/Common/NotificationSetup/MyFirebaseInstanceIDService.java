/*
 * Stores each new messaging token the service receives in the private preference file myPref under
 * dev_token.
 */
package com.lorlarix.uigtcandnew.Common.NotificationSetup;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService
{

    @Override
    public void onNewToken(String refreshedToken)
    {
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        SharedPreferences loginPrefs = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor loginPrefsEditor = loginPrefs.edit();
        loginPrefsEditor.apply();
        loginPrefsEditor.putString("dev_token",refreshedToken);
        // commit writes synchronously and returns once the value has been saved.
        loginPrefsEditor.commit();
    }
}
