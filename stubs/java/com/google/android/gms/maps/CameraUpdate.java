// Stand-in for Google Play services' maps CameraUpdate (Play services cannot be had here).
// The camera position a stand-in GoogleMap moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate
{
	final CameraPosition objCameraPosition;

	CameraUpdate (CameraPosition pobjCameraPosition)
	{
		objCameraPosition = pobjCameraPosition;
	}
}
