package com.dradenix.talk.util;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class JoinRoomHandler extends AsyncHttpResponseHandler {
    final ApiClient apiClient;

    JoinRoomHandler(ApiClient client) {
        this.apiClient = client;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String err = error.getMessage();
        apiClient.callback.onResult(err);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String res = new String(responseBody);
        apiClient.callback.onResult(res);
    }
}
