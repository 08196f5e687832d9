package com.google.firebase.iid;

/** Stand-in for Firebase's instance ID result: the token of this app instance. */
public interface InstanceIdResult {
    String getToken();
}
