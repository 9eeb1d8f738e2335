// Stand-in for Google Play services' maps BitmapDescriptorFactory (Play services cannot be had
// here). Makes marker icons from drawable resources; nothing is drawn.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory
{
	public static BitmapDescriptor fromResource (int pintResourceId)
	{
		return new BitmapDescriptor (pintResourceId);
	}
}
