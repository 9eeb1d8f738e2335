// Stand-in for Google Play services' maps BitmapDescriptor (Play services cannot be had here).
// A marker icon made by BitmapDescriptorFactory; it keeps the drawable resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor
{
	final int intResourceId;

	BitmapDescriptor (int pintResourceId)
	{
		intResourceId = pintResourceId;
	}
}
