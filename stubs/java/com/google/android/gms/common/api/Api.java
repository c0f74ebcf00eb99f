// Stand-in for com.google.android.gms.common.api.Api (Play services is not served here): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
