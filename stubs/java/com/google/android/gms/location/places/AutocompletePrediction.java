// Stand-in for Google Play services' AutocompletePrediction (Play services cannot be had here).
// One answer of the stand-in autocomplete query: an id and the text shown.
package com.google.android.gms.location.places;

public class AutocompletePrediction
{
	private final String strPlaceId;
	private final String strDescription;

	AutocompletePrediction (String pstrPlaceId, String pstrDescription)
	{
		strPlaceId     = pstrPlaceId;
		strDescription = pstrDescription;
	}

	public String getPlaceId ()
	{
		return strPlaceId;
	}

	public String getDescription ()
	{
		return strDescription;
	}
}
