/*
 * A message with a data payload, a notification part, or both triggers showNotification for each,
 * so a message carrying both is posted twice. showNotification builds a tap intent for the splash
 * screen and copies a non-empty title and body over its defaults. On Android O and later it makes
 * sure channel 101 exists, then posts with an id taken from the current time in seconds.
 */
package com.lorlarix.uigtcandnew.Common.NotificationSetup;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorlarix.uigtcandnew.R;
import com.lorlarix.uigtcandnew.launchApp.SplashActivity;

import java.util.Date;

/**
 * Turns incoming messages into system notifications. The title falls back to "LORLARIX".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        SharedPreferences loginPrefs = this.getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor loginPrefsEditor = loginPrefs.edit();
        loginPrefsEditor.apply();


        // A data-only message has no notification part, so showNotification receives null and
        // posts the default title with an empty body.
        if (remoteMessage.getData().size() > 0)
        {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            showNotification(remoteMessage.getNotification());
        }
        // When both branches post within the same second they share a notification id, so the
        // second post replaces the first.
        if (remoteMessage.getNotification() != null)
        {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification());
        }
    }
    /**
     * Only the title and body of the passed notification are used; data payload values never reach
     * the notification.
     */
    public final void showNotification(RemoteMessage.Notification notification)
    {
        String title = "LORLARIX";
        String body = "";

        try
        {
            // A tap opens the app from its launcher screen.
            Intent intent = new Intent(this, SplashActivity.class);

            // FLAG_ONE_SHOT lets the intent be sent once; FLAG_IMMUTABLE stops the receiver from
            // filling in or changing it.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
            );

            // If reading the fields fails for any reason, including a null argument, the error is
            // logged. The title stays "LORLARIX", the body stays "", and the notification is still
            // posted.
            try
            {
                if (notification.getTitle() != null)
                {
                    Log.d("notification", notification.getTitle());
                    // An empty title is treated like a missing one, so the default stays.
                    if (!notification.getTitle().equals(""))
                    {
                        title = notification.getTitle();
                        Log.d("notification >>>>>>>>>", title);
                    }
                }
                if (notification.getBody() != null)
                {
                    if (!notification.getBody().equals(""))
                    {
                        body = notification.getBody();
                        Log.d("notification >>>>>>>>>", body);
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("Exception", e.toString());
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String CHANNEL_ID = "101";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSound(defaultSoundUri);


            // On Android O and later, sound and vibration come from the channel, so setSound and
            // this pattern apply only on older releases. The pattern waits 1000 ms, then
            // alternates 1000 ms on and 1000 ms off.
            long[] pattern = {1000, 1000, 1000, 1000, 1000};

            notificationBuilder.setVibrate(pattern);



            notificationBuilder.setSmallIcon(R.mipmap.logo_splash);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                CharSequence name = title;
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Recreating a channel whose id already exists keeps its original importance but
                // updates its name, so the label follows the latest title.
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            Date date = new Date();
            long time = date.getTime();
            // Milliseconds become seconds, and the modulo keeps the value within int range. For
            // example, 3,000,000,000,000 ms gives 3,000,000,000 s, and that mod 2,147,483,647 is
            // 852,516,353.
            int ts = (int) (time / 1000L % Integer.MAX_VALUE);
            notificationManager.notify(ts /*ID of notification*/, notificationBuilder.build());
        }
        catch (Exception e)
        {
            // Any failure while building or posting ends here with a log entry and no
            // notification.
            Log.d("Exception", e.toString());
        }
    }
}
