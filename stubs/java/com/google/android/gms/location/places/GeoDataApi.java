// Stand-in for Google Play services' GeoDataApi (Play services cannot be had here).
// getAutocompletePredictions answers, when awaited, from
// android.location.Geocoder.getFromLocationName on the client's context: each address becomes a
// prediction whose description is its address lines and whose id is "latitude,longitude".
// The bounds and filter are ignored. A Geocoder failure gives a Status that is not a success.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeoDataApi
{
	/**
	 * The most addresses asked of the Geocoder for one query.
	 */
	private static final int MAX_RESULTS = 5;

	GeoDataApi ()
	{
	}

	@SuppressWarnings("deprecation")
	public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions (final GoogleApiClient pobjGoogleApiClient,
		final String pstrQuery, LatLngBounds pobjBounds, AutocompleteFilter pobjFilter)
	{
		return new PendingResult<AutocompletePredictionBuffer> ()
		{
			@Override
			public AutocompletePredictionBuffer await (long plngTime, TimeUnit pobjUnit)
			{
				final ArrayList<AutocompletePrediction> lstPredictions = new ArrayList<AutocompletePrediction> ();
				final List<Address> lstAddresses;
				try
				{
					lstAddresses = new Geocoder (pobjGoogleApiClient.getContext ()).getFromLocationName (pstrQuery, MAX_RESULTS);
				}
				catch (IOException objException)
				{
					// 13: a general error
					return new AutocompletePredictionBuffer (new Status (13, objException.getMessage ()), lstPredictions);
				}
				// The Geocoder answers null or an empty list when nothing matched.
				if (lstAddresses != null)
				{
					for (Address objAddress : lstAddresses)
					{
						final StringBuilder strDescription = new StringBuilder ();
						for (int intLine = 0; intLine <= objAddress.getMaxAddressLineIndex (); intLine++)
						{
							strDescription.append (intLine > 0 ? ", " : "").append (objAddress.getAddressLine (intLine));
						}
						lstPredictions.add (new AutocompletePrediction (objAddress.getLatitude () + "," + objAddress.getLongitude (),
							strDescription.toString ()));
					}
				}
				return new AutocompletePredictionBuffer (new Status (0, "OK"), lstPredictions);
			} // await
		};
	} // getAutocompletePredictions
}
