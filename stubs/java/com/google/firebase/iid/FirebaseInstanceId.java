// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase is not served here and FCM cannot be reached): hands out one token made once per process from a random UUID;
// deleteInstanceId makes a new one (FCM then calls the app's onTokenRefresh, which a test does here).
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public void deleteInstanceId() throws IOException {
        token = UUID.randomUUID().toString();
    }

    public String getToken() {
        return token;
    }
}
