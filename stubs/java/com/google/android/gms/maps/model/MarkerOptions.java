// Stand-in for Google Play services' maps MarkerOptions (Play services cannot be had here).
// What a marker is made from: each setter keeps its value and returns these options.
package com.google.android.gms.maps.model;

public class MarkerOptions
{
	private LatLng           objPosition;
	private String           strTitle;
	private String           strSnippet;
	private BitmapDescriptor objIcon;

	public MarkerOptions position (LatLng pobjPosition)
	{
		objPosition = pobjPosition;
		return this;
	}

	public MarkerOptions title (String pstrTitle)
	{
		strTitle = pstrTitle;
		return this;
	}

	public MarkerOptions snippet (String pstrSnippet)
	{
		strSnippet = pstrSnippet;
		return this;
	}

	public MarkerOptions icon (BitmapDescriptor pobjIcon)
	{
		objIcon = pobjIcon;
		return this;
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

	public BitmapDescriptor getIcon ()
	{
		return objIcon;
	}
}
