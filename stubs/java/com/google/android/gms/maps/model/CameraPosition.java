// Stand-in for Google Play services' maps CameraPosition (Play services cannot be had here).
// Where the camera looks and at what zoom.
package com.google.android.gms.maps.model;

public class CameraPosition
{
	public final LatLng target;
	public final float  zoom;

	public CameraPosition (LatLng pobjTarget, float pfltZoom)
	{
		target = pobjTarget;
		zoom   = pfltZoom;
	}
}
