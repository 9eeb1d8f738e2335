// Stand-in for Google Play services' maps Marker (Play services cannot be had here).
// A marker on a stand-in GoogleMap, with the values of the MarkerOptions it was added with.
// getIconResourceId is the stand-in's own, for tests: the drawable id of its icon, 0 for none.
package com.google.android.gms.maps.model;

public class Marker
{
	private final LatLng objPosition;
	private final String strTitle;
	private final String strSnippet;
	private final int    intIconResourceId;

	public Marker (MarkerOptions pobjMarkerOptions)
	{
		objPosition       = pobjMarkerOptions.getPosition ();
		strTitle          = pobjMarkerOptions.getTitle ();
		strSnippet        = pobjMarkerOptions.getSnippet ();
		intIconResourceId = pobjMarkerOptions.getIcon () == null ? 0 : pobjMarkerOptions.getIcon ().intResourceId;
	}

	public LatLng getPosition ()
	{
		return objPosition;
	}

	public String getTitle ()
	{
		return strTitle;
	}

	public String getSnippet ()
	{
		return strSnippet;
	}

	public int getIconResourceId ()
	{
		return intIconResourceId;
	}
}
