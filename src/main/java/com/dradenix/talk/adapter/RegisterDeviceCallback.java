/*
 * Receives the result of ReceiveToggleListener's device registration request and ignores the
 * response.
 */
package com.dradenix.talk.adapter;

import com.dradenix.talk.util.ApiClient;

class RegisterDeviceCallback implements ApiClient.ResultCallback {
    final ReceiveToggleListener listener;

    RegisterDeviceCallback(ReceiveToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
    }
}
