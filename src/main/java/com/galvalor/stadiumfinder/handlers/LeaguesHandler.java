/*
 * Turns a JSON array of leagues into League objects appended to the inherited lstList, which the
 * caller reads after the request. handleRequest only defers to StadiumFinderHandler;
 * processRequest then reads the body held by the inherited objHttpUtils, so it depends on a
 * request having been made first. Each array element is either a league, mapped field by field
 * with strict getters, or an error object that stops the parse.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.League;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LEAGUES HANDLER CLASS
 * 
 * @param <T>
 */
public class LeaguesHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface
{
	private static final String TAG = "LeaguesHandler";
	
	// JSON tags
	private static final String TAG_LEAGUE_CODE="LEAGUE_CODE";
	private static final String TAG_LEAGUE_NAME="LEAGUE_NAME";
	private static final String TAG_SHORT_NAME="SHORT_NAME";
	/**
	 * COORDS_FROM_POSTCODE, IS_LIVE and TICKET_OFFICE are read with getString, so League stores
	 * them as text, not as parsed booleans.
	 */
	private static final String TAG_COORDS_FROM_POSTCODE="COORDS_FROM_POSTCODE";
	private static final String TAG_SEARCH_STRING="SEARCH_STRING";
	private static final String TAG_IS_LIVE="IS_LIVE";
	private static final String TAG_SEQUENCE="SEQUENCE";
	private static final String TAG_COUNTRY_CODE="COUNTRY_CODE";
	private static final String TAG_TICKET_OFFICE="TICKET_OFFICE";
	
	/**
	 * Leagues Handler
	 * 
	 * @param pobjActivity
	 * @param pstrEndpoint
	 */
	public LeaguesHandler(Activity pobjActivity, 
							String pstrEndpoint, 
							boolean pblnSearch)
	{
		// All three arguments pass unchanged to StadiumFinderHandler; this class adds no state of
		// its own.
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
		JSONArray objLeagues = new JSONArray(objHttpUtils.getResult());
		
		// loop through leagues
		for (int i = 0; i < objLeagues.length(); i++)
		{
			// getJSONObject throws JSONException if an element is not an object.
			JSONObject objJSONObject = objLeagues.getJSONObject(i);
			
			// check for error
			if (objJSONObject.has(TAG_ERROR_CODE))
			{
				setupErrorMessage(objJSONObject);
				
				// Returning here keeps the leagues parsed before the error in lstList and skips
				// the rest: for [league, error, league] the list ends with one league.
				return;
			}
			
			League objLeague = new League();
			
			// A throw from any getter below ends the whole parse, with the leagues before this one
			// already in lstList and this one not added.
			objLeague.setId(objJSONObject.getLong(TAG_LEAGUE_CODE));
			objLeague.setName(objJSONObject.getString(TAG_LEAGUE_NAME));
			objLeague.setShortName(objJSONObject.getString(TAG_SHORT_NAME));
			objLeague.setCoordsFromPostcode(objJSONObject.getString(TAG_COORDS_FROM_POSTCODE));
			objLeague.setSearchString(objJSONObject.getString(TAG_SEARCH_STRING));
			objLeague.setIsLive(objJSONObject.getString(TAG_IS_LIVE));
			objLeague.setSequence(objJSONObject.getLong(TAG_SEQUENCE));
			objLeague.setCountryCode(objJSONObject.getLong(TAG_COUNTRY_CODE));
			objLeague.setShowTicketOffice(objJSONObject.getString(TAG_TICKET_OFFICE));
			
			// Image address derived from the league code, as StadiumsHandler does for stadiums.
			objLeague.setImageUrl("http://media.example/images/leagues/"+objLeague.getId()+".jpg");
			
			// Each league's fields, including the derived image address, are logged under TAG
			// before it is added.
			Utils.Log(TAG, "*****************Leagues*****************");
			Utils.Log(TAG, "LEAGUE_CODE: " + objLeague.getId());
			Utils.Log(TAG, "LEAGUE_NAME: " + objLeague.getName());
			Utils.Log(TAG, "SHORT_NAME: " + objLeague.getShortName());
			Utils.Log(TAG, "COORDS_FROM_POSTCODE: " + objLeague.getCoordsFromPostcode());
			Utils.Log(TAG, "SEARCH_STRING: " + objLeague.getSearchString());
			Utils.Log(TAG, "IS_LIVE: " + objLeague.getIsLive());
			Utils.Log(TAG, "SEQUENCE: " + objLeague.getSequence());
			Utils.Log(TAG, "COUNTRY_CODE: " + objLeague.getCountryCode());
			Utils.Log(TAG, "TICKET_OFFICE: " + objLeague.getShowTicketOffice());
			Utils.Log(TAG, "Image Url: " + objLeague.getImageUrl());
			
			// add league to list
			lstList.add((T) objLeague);
		}
	}
}
