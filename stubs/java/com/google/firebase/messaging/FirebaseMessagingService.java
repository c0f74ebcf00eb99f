// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase is not served here and FCM cannot be reached): a Service whose onMessageReceived subclasses override; a test hands messages in.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
