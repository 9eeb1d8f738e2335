// Stand-in for Google Play services' LocationServices (Play services cannot be had here).
// FusedLocationApi.getLastLocation answers with the device's last known location from
// android.location.LocationManager: GPS, then network, then passive; null when there is none.
// Like Play services, it needs a connected client.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices
{
	public static final Api                      API              = new Api ();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi ();

	public static class FusedLocationProviderApi
	{
		private static final String [] PROVIDERS = {LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

		/**
		 * Throws IllegalStateException when the client is not connected. Needs the location
		 * permission.
		 */
		public Location getLastLocation (GoogleApiClient pobjGoogleApiClient)
		{
			if (!pobjGoogleApiClient.isConnected ())
			{
				throw new IllegalStateException ("GoogleApiClient is not connected yet.");
			}

			final LocationManager objLocationManager = (LocationManager) pobjGoogleApiClient.getContext ()
				.getSystemService (Context.LOCATION_SERVICE);

			for (String strProvider : PROVIDERS)
			{
				final Location objLocation = objLocationManager.getLastKnownLocation (strProvider);
				if (objLocation != null)
				{
					return objLocation;
				}
			}
			return null;
		} // getLastLocation
	} // end FusedLocationProviderApi
}
