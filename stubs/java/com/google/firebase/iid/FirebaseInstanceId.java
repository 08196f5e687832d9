package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase's instance ID (push messaging needs Google's servers and Play services).
 * It makes no token of its own: it hands the app the token that a test set, and a failed task
 * when none was set.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static String token;

    /**
     * Always the one static instance, with no FirebaseApp needed, unlike Firebase, which needs the
     * default app initialized.
     */
    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** Sets the token the next getInstanceId() hands out (null: none). */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (token == null)
            return Tasks.forException(new IllegalStateException("no instance ID token"));
        final String current = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return current;
            }
        });
    }
}
