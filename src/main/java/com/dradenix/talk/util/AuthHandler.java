/*
 * Delivers the authentication post's outcome to the ApiClient's current callback. On success it
 * passes the body decoded as text; on failure it passes the error message with two configured URL
 * strings appended. The Context is kept only to read those strings.
 */
package com.dradenix.talk.util;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dradenix.talk.R;

class AuthHandler extends AsyncHttpResponseHandler {
    final ApiClient apiClient;
    final Context context;

    AuthHandler(ApiClient client, Context context) {
        this.apiClient = client;
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // If getMessage returns null, string concatenation turns it into the text null before the
        // URLs.
        String err = error.getMessage() + context.getString(R.string.url_api) + context.getString(R.string.url_registerDevice);
        apiClient.callback.onResult(err);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String res = new String(responseBody);
        apiClient.callback.onResult(res);
    }
}
