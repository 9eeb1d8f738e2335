// Stand-in for Google Play services' ConnectionResult (Play services cannot be had here).
// Only the type that OnConnectionFailedListener hands over; the app never inspects it.
package com.google.android.gms.common;

public class ConnectionResult
{
}
