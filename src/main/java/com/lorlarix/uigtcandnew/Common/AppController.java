package com.lorlarix.uigtcandnew.Common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import c.a.b.o;
import c.a.b.v.i;
import c.d.a.a.j.c_2;
import c.d.a.a.j.g_2;
import c.d.b.h.a_2;

import app.common.SessionPrefs;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Objects;

/**
 * Application subclass holding process-wide objects. instance and appContext are assigned in
 * onCreate, so getInstance returns null before then.
 */
public class AppController extends Application  {

    public static final String tag = AppController.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    public static AppController instance;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public o requestQueue;

    public SessionPrefs tokenManager;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public o getRequestQueue() {
        // Created lazily on first use, with the application context so the queue is not tied to an
        // Activity.
        if (requestQueue == null) {
            requestQueue = i.a(getApplicationContext());
        }

        return requestQueue;
    }

    public void addToRequestQueue(Object req) {
        // A request is dropped silently if getRequestQueue has not yet created the queue.
        if (requestQueue != null) {
            requestQueue.a(req);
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
        tokenManager =new SessionPrefs(this);

        // Token retrieval is asynchronous. On failure it only logs, and any previously saved token
        // is kept.
        FirebaseInstanceId.g().a().a(new c_2<a_2>() {
            @Override
            public void a(g_2<a_2> task) {
                if (!task.d()) {
                    Log.w(tag, "getInstanceId failed", task.a());
                    return;
                }
                // Throws NullPointerException if a successful task carries no result.
                String token = Objects.requireNonNull(task.b()).a();
                tokenManager.saveDevToken(token);
                Log.d("token>", "device token received");
            }
        });
    }
}
