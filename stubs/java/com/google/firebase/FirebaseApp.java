// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served here and FCM cannot be reached): only lets the app's start-up call run.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
