/*
 * Stand-in for Firebase's FirebaseInstanceId (no served Firebase release has the API the app
 * uses). There is no push service here, so no device token exists and getToken() gives null.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
