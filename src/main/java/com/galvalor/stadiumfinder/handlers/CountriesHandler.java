package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Country;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * COUNTRIES HANDLER CLASS
 * 
 * @param <T>
 */
public class CountriesHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface
{
	private static final String TAG = "CountriesHandler";
	
	// JSON tags
	private static final String TAG_COUNTRY_CODE="COUNTRY_CODE";
	private static final String TAG_COUNTRY_NAME="COUNTRY_NAME";
	private static final String TAG_ISO_COUNTRY_CODE="ISO_COUNTRY_CODE";
	private static final String TAG_DEFAULT_LEAGUE_CODE="DEFAULT_LEAGUE_CODE";
	private static final String TAG_SEQUENCE="SEQUENCE";
	
	/**
	 * Countries Handler
	 * 
	 * @param pobjActivity
	 * @param pstrEndpoint
	 */
	public CountriesHandler(Activity pobjActivity, 
							String pstrEndpoint, 
							boolean pblnSearch)
	{
		super(pobjActivity, pstrEndpoint, pblnSearch);
	}
	
	/**
	 * Handle HTTP request
	 */
	@Override
	public void handleRequest(String pstrEndpoint, 
								String pstrUrl) throws InterruptedException, 
														IOException, 
														JSONException, 
														Exception 
	{
		// call parent method to make request
		super.handleRequest(pstrEndpoint, pstrUrl);
	}
		
	/**
	 * Process a request
	 */
	@Override
	public void processRequest() throws JSONException 
	{
		// Like StadiumsHandler, the body is a top-level JSON array, so super.processRequest is not
		// called. A missing or mistyped key throws JSONException to the caller.
		JSONArray objCountries = new JSONArray(objHttpUtils.getResult());
		
		// loop through countries
		for (int i = 0; i < objCountries.length(); i++)
		{
			JSONObject objJSONObject = objCountries.getJSONObject(i);
			
			// check for error
			if (objJSONObject.has(TAG_ERROR_CODE))
			{
				setupErrorMessage(objJSONObject);
				
				return;
			}
			
			Country objCountry = new Country();
			
			objCountry.setId(objJSONObject.getLong(TAG_COUNTRY_CODE));
			objCountry.setName(objJSONObject.getString(TAG_COUNTRY_NAME));
			objCountry.setISOCountryCode(objJSONObject.getString(TAG_ISO_COUNTRY_CODE));
			objCountry.setDefaultLeagueCode(objJSONObject.getLong(TAG_DEFAULT_LEAGUE_CODE));
			objCountry.setSequence(objJSONObject.getLong(TAG_SEQUENCE));
			
			// Image address derived from the country code, as StadiumsHandler does for stadiums.
			objCountry.setImageUrl("http://media.example/images/countries/"+objCountry.getId()+".jpg");
			
			Utils.Log(TAG, "*****************Countries*****************");
			Utils.Log(TAG, "COUNTRY_CODE: " + objCountry.getId());
			Utils.Log(TAG, "COUNTRY_NAME: " + objCountry.getName());
			Utils.Log(TAG, "ISO_COUNTRY_CODE: " + objCountry.getISOCountryCode());
			Utils.Log(TAG, "DEFAULT_LEAGUE_CODE: " + objCountry.getDefaultLeagueCode());
			Utils.Log(TAG, "SEQUENCE: " + objCountry.getSequence());
			Utils.Log(TAG, "Image Url: " + objCountry.getImageUrl());
			
			// add country to list
			lstList.add((T) objCountry);
		}
	}
}
