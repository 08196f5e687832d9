/*
 * An Application subclass that publishes itself and its context through static fields in onCreate
 * and owns a Volley request queue created on first use. At startup it asks Firebase Instance ID
 * for the device token without waiting, and stores the token in SessionPrefs when the request
 * succeeds. getInstance and appContext stay null until onCreate has run.
 */
package com.lorlarix.uigtcandnew.Common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.common.SessionPrefs;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Objects;

public class AppController extends Application  {

    public static final String tag = AppController.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    public static AppController instance;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public RequestQueue requestQueue;

    public SessionPrefs tokenManager;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on the first call and reused after that. It is built on the
        // application context so that it is not tied to any activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public void cancelPendingRequests(Object tag) {
        // Cancels the pending requests with this tag; nothing happens if getRequestQueue has not yet
        // created the queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        // tokenManager must be assigned before the listener is added, because the token callback
        // writes through it.
        tokenManager =new SessionPrefs(this);

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the warning is logged and any token stored earlier is left as it was.
                if (!task.isSuccessful()) {
                    Log.w(tag, "getInstanceId failed", task.getException());
                    return;
                }
                // requireNonNull throws a NullPointerException if a successful task carries no
                // result.
                String token = Objects.requireNonNull(task.getResult()).getToken();
                tokenManager.saveDevToken(token);
                Log.d("token>", "device token received");
            }
        });
    }
}
