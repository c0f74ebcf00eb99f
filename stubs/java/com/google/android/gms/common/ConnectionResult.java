// Stand-in for com.google.android.gms.common.ConnectionResult (Play services is not served here): the type of a failed connection's result.
package com.google.android.gms.common;

public class ConnectionResult {
}
