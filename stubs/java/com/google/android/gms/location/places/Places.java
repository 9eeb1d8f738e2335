// Stand-in for Google Play services' Places (Play services cannot be had here).
// GeoDataApi answers autocomplete queries from android.location.Geocoder (see GeoDataApi).
package com.google.android.gms.location.places;

public class Places
{
	public static final GeoDataApi GeoDataApi = new GeoDataApi ();
}
