// Stand-in for Google Play services' maps UiSettings (Play services cannot be had here).
// The zoom controls and gestures of a map with nothing to zoom: the setters do nothing.
package com.google.android.gms.maps;

public class UiSettings
{
	UiSettings ()
	{
	}

	public void setZoomControlsEnabled (boolean pblnEnabled)
	{
	}

	public void setZoomGesturesEnabled (boolean pblnEnabled)
	{
	}
}
