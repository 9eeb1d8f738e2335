// Stand-in for Google Play services' maps LatLng (Play services cannot be had here).
// A latitude/longitude pair in degrees.
package com.google.android.gms.maps.model;

public class LatLng
{
	public final double latitude;
	public final double longitude;

	public LatLng (double pdblLatitude, double pdblLongitude)
	{
		latitude  = pdblLatitude;
		longitude = pdblLongitude;
	}
}
