// Stand-in for com.google.android.gms.auth.api.Auth (Play services is not served here): the credentials API entry points.
package com.google.android.gms.auth.api;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {
    public static final Api CREDENTIALS_API = new Api();

    // The phone-number hint picker cannot be had: the PendingIntent names the picker's action, so
    // the app's startIntentSenderForResult is given it and the result comes back with a Credential.
    public static final CredentialsApi CredentialsApi = new CredentialsApi() {
        @Override
        public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
            Intent intent = new Intent("com.google.android.gms.auth.api.credentials.PICKER");
            intent.putExtra("phoneNumberIdentifierSupported", request.isPhoneNumberIdentifierSupported());
            return PendingIntent.getActivity(client.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
    };
}
