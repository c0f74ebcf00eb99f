package com.dradenix.talk.adapter;

import com.dradenix.talk.util.ApiClient;

class SendResultCallback implements ApiClient.ResultCallback {
    final ReceiveToggleListener listener;

    SendResultCallback(ReceiveToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
    }
}
