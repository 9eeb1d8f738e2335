// Stand-in for Google Play services' Places (Play services cannot be had here).
// GeoDataApi answers autocomplete queries from android.location.Geocoder (see GeoDataApi);
// GEO_DATA_API is the token a caller adds to its GoogleApiClient.Builder.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public class Places
{
	public static final Api        GEO_DATA_API = new Api ();
	public static final GeoDataApi GeoDataApi   = new GeoDataApi ();
}
