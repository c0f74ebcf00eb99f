package com.dradenix.talk.data;

import com.dradenix.talk.util.ApiClient;

// Callback for UserManager.exitRoom(); the response is ignored
class ExitRoomCallback implements ApiClient.ResultCallback {
    final UserManager manager;

    ExitRoomCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String result) {
    }
}
