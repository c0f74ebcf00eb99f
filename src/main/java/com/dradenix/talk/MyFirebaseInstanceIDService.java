/*
 * Each refreshed Firebase token is stored in UserManager.pushToken, the same field
 * MainActivity.registerFcmToken fills at startup.
 */
package com.dradenix.talk;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dradenix.talk.data.UserManager;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private void saveToken(String token)
    {
        UserManager.getInstance(this).pushToken = token;
    }

    @Override
    public void onTokenRefresh() {

        String token = FirebaseInstanceId.getInstance().getToken();
        saveToken(token);
    }

}
