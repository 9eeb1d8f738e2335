/*
 * Parses the meta and geolocation parts of a response and turns error replies into a user-facing
 * message, on top of GalvaLorUtilsHandler. It also defines the JSON key names that its subclasses
 * reuse. processRequest lets the parent run first. Then, only when the inherited objJSON has a
 * "meta" key, it builds a Meta from that object and a Geolocation from its nested "geolocation"
 * object, and stores both in public fields that the getters return. setupErrorMessage copies
 * ERROR_CODE and ERROR_DESC into the inherited objErrorResponse and sets a formatted message on
 * the application singleton.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.handlers.GalvaLorUtilsHandler;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Geolocation;
import com.galvalor.stadiumfinder.classes.Meta;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STADIUM FINDER HANDLER CLASS
 * 
 */
public class StadiumFinderHandler<T> extends GalvaLorUtilsHandler<T>
{
	/**
	 * Tag for Utils.Log; each subclass declares its own private TAG, which hides this one inside
	 * that subclass.
	 */
	private static final String TAG = "StadiumFinderHandler";
	
	/**
	 * Stays null until a processed response has a "meta" key. A later response without "meta"
	 * leaves the earlier value in place, because processRequest only reassigns it when the key is
	 * present.
	 */
	public Meta			objMeta;
	/**
	 * Once processGeolocation has run this is never null, since it is created before the parse is
	 * tried; a failed parse leaves every field as "".
	 */
	public Geolocation	objGeolocation;
	
	/**
	 * Kept only so setupErrorMessage can reach string resources.
	 */
	private Activity	objActivity;
	
	// JSON tags
	public static final String TAG_ERROR_CODE = "ERROR_CODE";
	/**
	 * Read by setupErrorMessage; StadiumsHandler also uses TAG_ERROR_CODE to decide whether an
	 * array element is an error reply.
	 */
	public static final String TAG_ERROR_DESC = "ERROR_DESC";
	
	/**
	 * Keys read directly from the "meta" object by processMeta.
	 */
	public static final String TAG_PER_PAGE   = "per_page";
	public static final String TAG_TOTAL      = "total";
	public static final String TAG_TOOK       = "took";
	public static final String TAG_PAGE       = "page";

	/**
	 * Keys of the nested geolocation object; VenuesHandler reuses city, state, country,
	 * postal_code, lat and lon to read each venue and its location.
	 */
	public static final String TAG_CITY        = "city";
	public static final String TAG_DISPLAY_NAME= "display_name";
	public static final String TAG_COUNTRY     = "country";
	public static final String TAG_LAT         = "lat";
	public static final String TAG_LON         = "lon";
	public static final String TAG_STATE       = "state";
	public static final String TAG_RANGE       = "range";
	public static final String TAG_POSTAL_CODE = "postal_code";
	
	/**
	 * Venue-level keys; StadiumsHandler declares its own private TAG_URL, which hides this one
	 * inside that class.
	 */
	public static final String TAG_ID=          "id";
	public static final String TAG_NAME=        "name";
	public static final String TAG_PARENT_ID=   "parent_id";
	public static final String TAG_URL=         "url";
	public static final String TAG_TYPE=        "type";
	public static final String TAG_SCORE=        "score";
	
	/**
	 *
	 * @param pobjActivity
	 * @param pstrEndpoint
	 */
	public StadiumFinderHandler(	Activity pobjActivity,
									String pstrEndpoint, 
									boolean pblnSearch) 
	{
		super(pobjActivity, pstrEndpoint, pblnSearch);
		
		// Stored separately so the resources lookup in setupErrorMessage has an Activity to use.
		objActivity = pobjActivity;
	}
	
	@Override
	public void handleRequest(	String pstrEndpoint, 
								String pstrUrl) throws InterruptedException, 
														IOException, 
														JSONException, 
														Exception 
	{
		super.handleRequest(pstrEndpoint, pstrUrl);
	}
	
	@Override
	public void processRequest() throws JSONException 
	{
		// Runs before the checks below, which read objJSON as it stands after this call; the null
		// test keeps a response with no parsed object from reaching the meta parsing.
		super.processRequest();
		
		// Only a response with a "meta" object (the venues search) has meta and geolocation
		if (objJSON != null && objJSON.has("meta"))
		{
			// If "meta" is not a JSON object, processMeta throws and processGeolocation is
			// skipped; the JSONException reaches the caller of processRequest.
			processMeta();
			processGeolocation();
		}
	}

	/**
	 * Setup Error Message
	 * @param pobjJSONObject
	 * @throws JSONException
	 */
	public void setupErrorMessage(JSONObject pobjJSONObject) throws JSONException 
	{
		// getInt throws JSONException when ERROR_CODE is missing or cannot be read as a number,
		// before any message is set; ERROR_DESC is then never read.
		objErrorResponse.setErrorCode(pobjJSONObject.getInt(TAG_ERROR_CODE));
		objErrorResponse.setErrorDesc(pobjJSONObject.getString(TAG_ERROR_DESC));
		
		// Read back from objErrorResponse, so the message shows what that object holds after the
		// setters ran.
		int intErrorCode              = objErrorResponse.getErrorCode();
		String strErrorDesc           = objErrorResponse.getErrorDesc();
		
		// The code and description are joined into one argument for the error_error resource, for
		// example 404 and "Not Found" give "404 Not Found".
		GalvaLorUtilsApplication.getInstance().setExceptionMessage(objActivity.getResources().getString(R.string.error_error, String.format("%d %s", intErrorCode, strErrorDesc)));
	}
	
	// ********************************************************************************************
	// ********************************************************************************************
	// GETTERS
	// ********************************************************************************************
	// ********************************************************************************************
	/**
	 * 
	 * @return meta
	 */
	public Meta getMeta()
	{
		// Null until a response with "meta" has been processed.
		return objMeta;
	}
	
	/**
	 * 
	 * @return geolocation
	 */
	public Geolocation getGeolocation()
	{
		// Null until processGeolocation has run at least once.
		return objGeolocation;
	}
	
	// ********************************************************************************************
	// ********************************************************************************************
	// PROCESSING
	// ********************************************************************************************
	// ********************************************************************************************
	/**
	 * Process Meta
	 */
	private void processMeta() throws JSONException
	{
		// Throws JSONException if "meta" is not an object; processRequest does not catch it.
		JSONObject objMetaObject = objJSON.getJSONObject("meta");
		
		// A fresh Meta per call; a key missing from the meta object leaves that setter uncalled
		// rather than setting a default.
		objMeta = new Meta();
		
		// getString also turns a numeric value into text, so a per_page of 10 is stored as "10".
		if(objMetaObject.has(TAG_PER_PAGE)) objMeta.setPerPage(objMetaObject.getString(TAG_PER_PAGE));
		if(objMetaObject.has(TAG_TOTAL))    objMeta.setTotal(objMetaObject.getString(TAG_TOTAL));
		if(objMetaObject.has(TAG_TOOK))     objMeta.setTook(objMetaObject.getString(TAG_TOOK));
		if(objMetaObject.has(TAG_PAGE))     objMeta.setPage(objMetaObject.getString(TAG_PAGE));
		
		Utils.Log(TAG, "*******************Meta**************************");
		Utils.Log(TAG, "per_page: " + objMeta.getPerPage());
		Utils.Log(TAG, "total: " + objMeta.getTotal());
		Utils.Log(TAG, "took: " + objMeta.getTook());
		Utils.Log(TAG, "page: " + objMeta.getPage());
	}

	/**
	 * Process Geolocation
	 */
	private void processGeolocation()
	{
		// Created before the try so the field is non-null even when the geolocation object is
		// absent.
		objGeolocation = new Geolocation();
		
		try
		{
			// Throws when "meta" lacks a "geolocation" object, which sends control to the catch
			// that blanks every field.
			JSONObject objGeolocationObject = objJSON.getJSONObject("meta").getJSONObject("geolocation");
			
			// Each missing key becomes "", so callers see empty strings instead of unset values.
			if(objGeolocationObject.has(TAG_CITY))       objGeolocation.setCity(objGeolocationObject.getString(TAG_CITY));
			else                                         objGeolocation.setCity("");
			
			if(objGeolocationObject.has(TAG_DISPLAY_NAME))objGeolocation.setDisplayName(objGeolocationObject.getString(TAG_DISPLAY_NAME));
			else                                         objGeolocation.setDisplayName("");
			
			if(objGeolocationObject.has(TAG_COUNTRY))    objGeolocation.setCountry(objGeolocationObject.getString(TAG_COUNTRY));
			else                                         objGeolocation.setCountry("");
			
			if(objGeolocationObject.has(TAG_LAT))        objGeolocation.setLat(objGeolocationObject.getString(TAG_LAT));
			else                                         objGeolocation.setLat("");
			
			if(objGeolocationObject.has(TAG_LON))        objGeolocation.setLon(objGeolocationObject.getString(TAG_LON));
			else                                         objGeolocation.setLon("");
			
			if(objGeolocationObject.has(TAG_STATE))      objGeolocation.setState(objGeolocationObject.getString(TAG_STATE));
			else                                         objGeolocation.setState("");
			
			if(objGeolocationObject.has(TAG_RANGE))      objGeolocation.setRange(objGeolocationObject.getString(TAG_RANGE));
			else                                         objGeolocation.setRange("");
			
			if(objGeolocationObject.has(TAG_POSTAL_CODE))objGeolocation.setPostalCode(objGeolocationObject.getString(TAG_POSTAL_CODE));
			else                                         objGeolocation.setPostalCode("");			

			Utils.Log(TAG, "*******************Geolocation**************************");
			Utils.Log(TAG, "city: " + objGeolocation.getCity());
			Utils.Log(TAG, "display_name: " + objGeolocation.getDisplayName());
			Utils.Log(TAG, "country: " + objGeolocation.getCountry());
			Utils.Log(TAG, "lat: " + objGeolocation.getLat());
			Utils.Log(TAG, "lon: " + objGeolocation.getLon());
			Utils.Log(TAG, "state: " + objGeolocation.getState());
			Utils.Log(TAG, "range: " + objGeolocation.getRange());
			Utils.Log(TAG, "postal_code: " + objGeolocation.getPostalCode());
		}
		catch(JSONException pobjJSONException)							{
			// Also reached when a getString fails partway through, so fields set before the
			// failure are overwritten. The result is either a full parse or all empty strings, and
			// in the failure case nothing is logged.
			objGeolocation.setCity("");
			objGeolocation.setDisplayName("");
			objGeolocation.setCountry("");
			objGeolocation.setLat("");
			objGeolocation.setLon("");
			objGeolocation.setState("");
			objGeolocation.setRange("");
			objGeolocation.setPostalCode("");
		}
	}
}
