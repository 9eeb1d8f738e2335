/*
 * Builds Venue objects from a response whose array of venues sits under a key equal to the
 * endpoint name. The parent's meta and geolocation parsing runs first. processRequest and doVenues
 * share state through fields: the loop sets objVenue, objLocation and objJSONObjectVenues, and the
 * parameterless doVenues fills and logs from them. So doVenues gives meaningful output only after
 * the loop has set those fields. Every venue is added to the inherited lstList, and only the first
 * carries the meta and geolocation.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Location;
import com.galvalor.stadiumfinder.classes.Venue;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VENUES HANDLER CLASS
 */
public class VenuesHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface
{
	/**
	 * Hides the parent's TAG for this class's logs.
	 */
	private static final String TAG = "VenuesHandler";
	
	/**
	 * Keeps the array from the most recent processRequest.
	 */
	private JSONArray      objVenues;
	/**
	 * Current element, set by the loop for doVenues to read.
	 */
	private JSONObject     objJSONObjectVenues;
	
	/**
	 * The Venue being built; doVenues fills this and logs from it.
	 */
	private Venue          objVenue;
	/**
	 * Filled from the element's "location" object; it is attached to objVenue only if every read
	 * up to that point succeeds.
	 */
	private Location       objLocation;
	
	// JSON tags
	private static final String ELEMENT_TAG_LOCATION      = "location";
	private static final String TAG_ADDRESS               = "address";
	private static final String TAG_EXTENDED_ADDRESS      = "extended_address";
	
	/**
	 * Venues Handler
	 * 
	 * @param pobjActivity
	 * @param pstrEndpoint
	 */
	public VenuesHandler(	Activity pobjActivity, 
							String pstrEndpoint, 
							boolean pblnSearch)
	{
		super(pobjActivity, pstrEndpoint, pblnSearch);
	}
	
	/**
	 * Handle HTTP request
	 * 
	 */
	@Override
	public void handleRequest(	String pstrEndpoint, 
								String pstrUrl) throws InterruptedException, 
														IOException, 
														JSONException, 
														Exception 
	{
		// call parent method to make request
		super.handleRequest(pstrEndpoint, pstrUrl);
	}
		
	/**
	 * Process request
	 * 
	 */
	@Override
	public void processRequest() throws JSONException 
	{
		// call parent method to process request
		super.processRequest();
		
		// Needs objJSON to be set after the parent call and to hold a JSON array under the
		// endpoint name. For example, endpoint "venues" reads objJSON["venues"]. A missing key or
		// a non-array value throws JSONException before any venue is added.
		objVenues = objJSON.getJSONArray(strEndpoint);
		
		// loop through venues
		for (int i = 0; i < objVenues.length(); i++)
        {
			// Fresh objects per element, so entries in the list do not share state.
			objVenue    = new Venue();
			objLocation = new Location();
			
			// set meta
			if(i==0)
            {
				// Only element 0 carries paging and geolocation data, taken as the parent left
				// objMeta and objGeolocation; later venues leave these unset.
				objVenue.setMeta(objMeta);
				objVenue.setGeolocation(objGeolocation);
            }
			
            // Must be set before doVenues, which reads only this field.
            objJSONObjectVenues = objVenues.getJSONObject(i);
            
			doVenues();
			
			// add venue to list
	        lstList.add((T) objVenue);			
        }
	}
	
	/**
	 * Process venue
	 * 
	 */
	public void doVenues()
	{

		try
		{
			// Any throw skips every later field, while values already set stay. For example, an id
			// that is not a number leaves name and the rest unset.
			if(objJSONObjectVenues.has(TAG_ID))               objVenue.setId(objJSONObjectVenues.getInt(TAG_ID));
			
			// Text fields pass through Utils.decodeSpecialCharacters; the numeric id does not.
			if(objJSONObjectVenues.has(TAG_NAME))             objVenue.setName(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_NAME)));
			
			if(objJSONObjectVenues.has(TAG_ADDRESS))          objVenue.setAddress(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_ADDRESS)));
			
			if(objJSONObjectVenues.has(TAG_EXTENDED_ADDRESS)) objVenue.setExtendedAddress(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_EXTENDED_ADDRESS)));
			
			if(objJSONObjectVenues.has(TAG_CITY))             objVenue.setCity(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_CITY)));
			
			if(objJSONObjectVenues.has(TAG_POSTAL_CODE))      objVenue.setPostalCode(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_POSTAL_CODE)));
			
			if(objJSONObjectVenues.has(TAG_STATE))            objVenue.setState(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_STATE)));
			
			if(objJSONObjectVenues.has(TAG_COUNTRY))          objVenue.setCountry(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_COUNTRY)));
			
			if(objJSONObjectVenues.has(TAG_URL))              objVenue.setUrl(Utils.decodeSpecialCharacters(objJSONObjectVenues.getString(TAG_URL)));

			
			// The "location" object is required: if it is absent, getJSONObject throws to the
			// catch, and setLocation is never called.
			if(objJSONObjectVenues.getJSONObject(ELEMENT_TAG_LOCATION).has(TAG_LAT))
			{
				objLocation.setLat(objJSONObjectVenues.getJSONObject(ELEMENT_TAG_LOCATION).getString(TAG_LAT));
			}
			
			if(objJSONObjectVenues.getJSONObject(ELEMENT_TAG_LOCATION).has(TAG_LON))
			{
				objLocation.setLon(objJSONObjectVenues.getJSONObject(ELEMENT_TAG_LOCATION).getString(TAG_LON));
			}
			
			// Reached only when no earlier read threw.
			objVenue.setLocation(objLocation);
		}
		catch (JSONException pobjJSONException)
		{
			// ignore missing venue values
		}
		
		// Display the venue details
		Utils.Log(TAG, "*****************Venues*****************");
		// Logging runs whether or not the parse above failed, so it shows whatever values were set
		// before any failure.
		Utils.Log(TAG, "id: " + objVenue.getId());
		Utils.Log(TAG, "name: " + objVenue.getName());
		Utils.Log(TAG, "address: " + objVenue.getAddress());
		Utils.Log(TAG, "extended_address: " + objVenue.getExtendedAddress());
		Utils.Log(TAG, "city: " + objVenue.getCity());
		Utils.Log(TAG, "postal_code: " + objVenue.getPostalCode());
		Utils.Log(TAG, "state: " + objVenue.getState());
		Utils.Log(TAG, "country: " + objVenue.getCountry());
		Utils.Log(TAG, "url: " + objVenue.getUrl());
		Utils.Log(TAG, "score: " + objVenue.getScore());
		Utils.Log(TAG, "lat: " + objVenue.getLocation().getLat());
		Utils.Log(TAG, "lon: " + objVenue.getLocation().getLon());
	}
}
