/*
 * Turns an HTTP result holding a JSON array into Stadium objects, adding each one to the inherited
 * lstList. Unlike the parent, processRequest does not call super.processRequest, so objMeta and
 * objGeolocation are not set by this handler. Each element is checked for ERROR_CODE first. A
 * non-empty code sets the error message through setupErrorMessage and stops the loop. A missing
 * key means the element is read as a stadium, and any bad field is rethrown to the caller. An
 * image URL is derived from the stadium code.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Stadium;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STADIUMS HANDLER CLASS
 * 
 * @param <T>
 */
public class StadiumsHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface
{
	/**
	 * Hides the parent's TAG so logs from this class carry this name.
	 */
	private static final String TAG = "StadiumsHandler";
	
	private JSONArray      objStadiums;
	private JSONObject     objJSONObjectStadiums;
	
	/**
	 * Reassigned for every element, so after the loop it refers to the last Stadium created.
	 */
	private Stadium        objStadium;
	
	// JSON tags
	private static final String TAG_STADIUM_CODE="STADIUM_CODE";
	private static final String TAG_LEAGUE_CODE="LEAGUE_CODE";
	private static final String TAG_TEAM_NAME="TEAM_NAME";
	private static final String TAG_STADIUM_NAME="STADIUM_NAME";
	private static final String TAG_ADDRESS1="ADDRESS1";
	private static final String TAG_ADDRESS2="ADDRESS2";
	private static final String TAG_ADDRESS3="ADDRESS3";
	private static final String TAG_ADDRESS4="ADDRESS4";
	private static final String TAG_POSTCODE="POSTCODE";
	private static final String TAG_LATITUDE="LATITUDE";
	private static final String TAG_LONGITUDE="LONGITUDE";
	/**
	 * Hides the parent's TAG_URL of "url", so the website is read from "URL" here.
	 */
	private static final String TAG_URL="URL";
	private static final String TAG_TICKET_OFFICE="TICKET_OFFICE";
	private static final String TAG_CAPACITY="CAPACITY";
	private static final String TAG_FGGURL="FGGURL";
		
	/**
	 * Stadiums Handler
	 * 
	 * @param pobjActivity
	 * @param pstrEndpoint
	 */
	public StadiumsHandler(Activity pobjActivity, 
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
		// Reads the result through objHttpUtils instead of objJSON; if the result is not a JSON
		// array, this throws before any stadium is added.
		JSONArray objStadiums = new JSONArray(objHttpUtils.getResult());
		
		// loop through stadiums
		for (int i = 0; i < objStadiums.length(); i++)
        {
			// A new Stadium per element, so list entries are distinct objects.
			objStadium = new Stadium();
			
            // Outside the try, so a non-object element throws straight to the caller.
            JSONObject objJSONObject = objStadiums.getJSONObject(i);
            
			// The try works as a branch on ERROR_CODE. When the key is present and non-empty, the
			// element is an error. When it is absent, getString throws and the catch parses a
			// stadium. When it is present but empty, neither happens and the element is skipped
			// without being added.
			try
			{
				// check for error
				if(!objJSONObject.getString(TAG_ERROR_CODE).isEmpty())
				{
					// If setupErrorMessage throws, for example because ERROR_DESC is missing, the
					// catch below tries to parse the element as a stadium.
					setupErrorMessage(objJSONObject);
				
					// Ends the whole loop; stadiums added from earlier elements stay in lstList.
					return;
				}                    
			}
			catch (JSONException pobjJSONException)
			{	            				
	            try
	            {
					// Every field is required; one missing or mistyped key throws and reaches the
					// catch below.
					objStadium.setId(objJSONObject.getLong(TAG_STADIUM_CODE));
					objStadium.setLeagueCode(objJSONObject.getLong(TAG_LEAGUE_CODE));
					objStadium.setTeamName(objJSONObject.getString(TAG_TEAM_NAME));
					objStadium.setStadiumName(objJSONObject.getString(TAG_STADIUM_NAME));
					objStadium.setAddress1(objJSONObject.getString(TAG_ADDRESS1));
					objStadium.setAddress2(objJSONObject.getString(TAG_ADDRESS2));
					objStadium.setAddress3(objJSONObject.getString(TAG_ADDRESS3));
					objStadium.setAddress4(objJSONObject.getString(TAG_ADDRESS4));
					objStadium.setPostcode(objJSONObject.getString(TAG_POSTCODE));
					objStadium.setLatitude(objJSONObject.getString(TAG_LATITUDE));
					objStadium.setLongitude(objJSONObject.getString(TAG_LONGITUDE));
					objStadium.setWebSite(objJSONObject.getString(TAG_URL));
					objStadium.setTicketOffice(objJSONObject.getString(TAG_TICKET_OFFICE));
					objStadium.setCapacity(objJSONObject.getString(TAG_CAPACITY));
					objStadium.setFggUrl(objJSONObject.getString(TAG_FGGURL));

					// Read again from the JSON rather than from objStadium. A code of 42 gives an
					// image URL ending in "/42.jpg".
					long lngStadiumId = objJSONObject.getLong(TAG_STADIUM_CODE);

					objStadium.setImageUrl("http://media.example/images/stadiums/"+lngStadiumId+".jpg");
					
					Utils.Log(TAG, "*****************Stadiums*****************");
					Utils.Log(TAG, "STADIUM_CODE: " + objStadium.getId());
					Utils.Log(TAG, "LEAGUE_CODE: " + objStadium.getLeagueCode());
					Utils.Log(TAG, "TEAM_NAME: " + objStadium.getTeamName());
					Utils.Log(TAG, "STADIUM_NAME: " + objStadium.getStadiumName());
					Utils.Log(TAG, "ADDRESS1: " + objStadium.getAddress1());
					Utils.Log(TAG, "ADDRESS2: " + objStadium.getAddress2());
					Utils.Log(TAG, "ADDRESS3: " + objStadium.getAddress3());
					Utils.Log(TAG, "ADDRESS4: " + objStadium.getAddress4());
					Utils.Log(TAG, "POSTCODE: " + objStadium.getPostcode());
					Utils.Log(TAG, "LATITUDE: " + objStadium.getLatitude());
					Utils.Log(TAG, "LONGITUDE: " + objStadium.getLongitude());
					Utils.Log(TAG, "URL: " + objStadium.getWebSite());
					Utils.Log(TAG, "TICKET_OFFICE: " + objStadium.getTicketOffice());
					Utils.Log(TAG, "CAPACITY: " + objStadium.getCapacity());
					Utils.Log(TAG, "FGGURL: " + objStadium.getFggUrl());
					Utils.Log(TAG, "Image Url: " + objStadium.getImageUrl());

			    	// add stadium to list
			        lstList.add((T) objStadium);
	            }
	            catch (JSONException pobjJSONException1)
	            {
					// Stadiums added from earlier elements remain in lstList after the throw.
					pobjJSONException1.printStackTrace();
					
					// Hands the error to the task, so no later stadium is read.
					throw pobjJSONException1;
				}
			}
        }
	}
}
