// Stand-in for Google Play services' maps LatLngBounds (Play services cannot be had here).
// Only stored and passed on by the autocomplete adapter; the stand-in query ignores it.
package com.google.android.gms.maps.model;

public class LatLngBounds
{
}
