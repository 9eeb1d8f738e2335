package com.galvalor.sportsvaultutils.adapters;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.galvalor.sportsvaultutils.R;
import com.galvalor.sportsvaultutils.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Sports Vault Utils Place Auto Complete Adapter
 * 
 * This is the class which is used to provide suggestions for the google search view
 * 
 */
public class GalvaLorUtilsPlaceAutocompleteAdapter extends ArrayAdapter<GalvaLorUtilsPlaceAutocompleteAdapter.PlaceAutocomplete> implements Filterable {
	/**
	 * Log tag for the autocomplete queries and API errors.
	 */
	private static final String TAG = "GalvaLorUtilsPlaceAutocompleteAdapter";

	private final GoogleApiClient objGoogleApiClient;
	private LatLngBounds objBounds;
	private final AutocompleteFilter objFilter;

	// The constructor
	public GalvaLorUtilsPlaceAutocompleteAdapter(Context pobjContext, int pintResource, GoogleApiClient pobjGoogleApiClient, LatLngBounds pobjBounds, AutocompleteFilter pobjFilter) {
		super(pobjContext, pintResource);
		objGoogleApiClient = pobjGoogleApiClient;
		objBounds = pobjBounds;
		objFilter = pobjFilter;
	}

	// This sets the bounds
	public void setBounds(LatLngBounds pobjBounds) {
		objBounds = pobjBounds;
	}

	/**
	 * Holds the latest predictions, replaced on the UI thread in publishResults. getCount reports 0
	 * while it is null, so the dropdown is empty before the first query and after a query that
	 * returned nothing.
	 */
	private ArrayList<PlaceAutocomplete> lstResultList;

	@Override
	// This is used to get the count of the list
	public int getCount() {
		return lstResultList == null ? 0 : lstResultList.size();
	}

	@Override
	// This is used to get the list box item
	public PlaceAutocomplete getItem(int pintPosition) {
		// Only called for positions below getCount, which is nonzero only while the list is set.
		return lstResultList.get(pintPosition);
	}

	@Override
	// This is used to do the filter
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence pobjConstraint) {
				FilterResults objResults = new FilterResults();
				// A null constraint leaves the results at count 0, which publishResults treats as
				// invalidated.
				if (pobjConstraint != null) {
					// The predictions go out in the FilterResults; the adapter's own list is left
					// to publishResults, which runs on the UI thread.
					ArrayList<PlaceAutocomplete> lstPredictions = getAutocomplete(pobjConstraint);
					if (lstPredictions != null) {
						objResults.values = lstPredictions;
						objResults.count = lstPredictions.size();
					}
				}
				return objResults;
			}

			@Override
			protected void publishResults(CharSequence pobjConstraint, FilterResults pobjResults) {
				// The list changes together with the notification.
				lstResultList = pobjResults == null ? null : (ArrayList<PlaceAutocomplete>) pobjResults.values;
				// A count of zero, from a failed, skipped or empty query, invalidates the data set
				// instead of only refreshing it.
				if (pobjResults != null && pobjResults.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}

	// This method is used to get the element for the place autocomplete
	private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence pobjConstraint) {
		ArrayList<PlaceAutocomplete> lstResultList = null;
		// Without a connected client no query is made and null is returned.
		if (objGoogleApiClient.isConnected()) {
			Utils.Log(TAG, "Starting autocomplete query for: " + pobjConstraint);
			PendingResult<AutocompletePredictionBuffer> objResults = Places.GeoDataApi.getAutocompletePredictions(objGoogleApiClient, pobjConstraint.toString(), objBounds,
					objFilter);
			// Waits up to 60 seconds for the predictions. performFiltering calls this on the
			// filter's worker thread.
			AutocompletePredictionBuffer objAutocompletePredictions = objResults.await(60, TimeUnit.SECONDS);
			final Status objStatus = objAutocompletePredictions.getStatus();
			if (!objStatus.isSuccess()) {
				Utils.Log(TAG, getContext().getResources().getString(R.string.error_contacting_api, objStatus.toString()));
				Toast infoToast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_contacting_api, objStatus.toString()), Toast.LENGTH_LONG);
				infoToast.setGravity(Gravity.CENTER, 0, 0);
				infoToast.show();
				objAutocompletePredictions.release();
			} else {
				Utils.Log(TAG, "Query completed. Received " + objAutocompletePredictions.getCount() + " predictions.");
				Iterator<AutocompletePrediction> objIterator = objAutocompletePredictions.iterator();
				// The predictions are copied out because the buffer is released right after. The
				// list is sized to the prediction count.
				lstResultList = new ArrayList<PlaceAutocomplete>(objAutocompletePredictions.getCount());
				while (objIterator.hasNext()) {
					AutocompletePrediction objPrediction = objIterator.next();
					lstResultList.add(new PlaceAutocomplete(objPrediction.getPlaceId(), objPrediction.getDescription()));
				}
				objAutocompletePredictions.release();
			}
		} else {
			Utils.Log(TAG, "Google API client is not connected for autocomplete query.");
		}
		return lstResultList;
	}

	/**
	 * This class is used to populate the auto complete adapter (using the place
	 * auto complete adapter)
	 * 
	 * 
	 */
	public class PlaceAutocomplete {
		public final CharSequence objDescription;
		public final CharSequence objPlaceId;

		/**
		 * The place id comes first and the description second, the reverse of the field order.
		 */
		PlaceAutocomplete(CharSequence pobjPlaceId, CharSequence pobjDescription) {
			objDescription = pobjDescription;
			objPlaceId = pobjPlaceId;
		}

		@Override
		public String toString() {
			// ArrayAdapter shows each item through toString, so the description is the text shown
			// in the dropdown.
			return objDescription.toString();
		}
	}
}
