// Stand-in for Google Play services' maps CameraUpdateFactory (Play services cannot be had here).
// Makes the CameraUpdate for a centre and zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory
{
	public static CameraUpdate newLatLngZoom (LatLng pobjLatLng, float pfltZoom)
	{
		return new CameraUpdate (new CameraPosition (pobjLatLng, pfltZoom));
	}
}
