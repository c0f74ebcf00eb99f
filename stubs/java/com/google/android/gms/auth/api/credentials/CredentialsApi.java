// Stand-in for com.google.android.gms.auth.api.credentials.CredentialsApi (Play services is not served here): the hint-picker call the app makes.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface CredentialsApi {
    PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request);
}
