package com.dradenix.talk.data;

import com.dradenix.talk.util.ApiClient;

// Callback for UserManager.deleteUser(); the response is ignored
class EmptyUserCallback implements ApiClient.ResultCallback {
    final UserManager manager;

    EmptyUserCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String result) {
    }
}
