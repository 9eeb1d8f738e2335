/*
 * Looks up places of one type around a stadium through the Google Places nearby search, off the
 * main thread. The stadium's coordinates, the radius and the type go straight into the query;
 * PlacesHandler makes the request and parses it. As in the other tasks, a failure becomes the
 * application-wide exception message, and a non-empty message yields blnFoundError and a null
 * result.
 */
package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Place;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.handlers.PlacesHandler;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class NearbyLocationsTask extends GalvaLorUtilsTask {

	private static final String TAG = "NearbyLocationsTask";

	private static final String GOOGLE_PLACES_API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

	private Activity objActivity;

	private Stadium objStadium;

	private String strType;

	/**
	 * Radius in metres as text, put into the query as given; for example "5000" gives radius=5000.
	 */
	private String strRadius;

	public NearbyLocationsTask(Activity pobjActivity, LoadedListener pobjListener, Stadium pobjStadium, String pstrType,
			String pstrRadius, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objStadium = pobjStadium;

		strType = pstrType;

		strRadius = pstrRadius;

	} // NearbyLocationsTask

	/**
	 * Returns the places of the type within the radius (metres) of the stadium, or null on
	 * failure.
	 */
	@Override
	protected ArrayList<Place> doInBackground(Object... pobjParams) {

		// Every value is formatted with %s: a stadium at 51.5, -0.1 with radius "5000" and type
		// "cafe" gives location=51.5,-0.1&radius=5000&type=cafe.
		String strUrl = String.format("https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=%s,%s&radius=%s&type=%s&key=%s",
				objStadium.getLatitude(),
				objStadium.getLongitude(),
				strRadius,
				strType,
				GOOGLE_PLACES_API_KEY);

		// Keep the key out of the log
		Utils.Log(TAG, "Places Query: " + strUrl.replace(GOOGLE_PLACES_API_KEY, "***"));

		// PlacesHandler reads the array under its endpoint name, "results".
		PlacesHandler objPlacesHandler = new PlacesHandler<>(objActivity, "results", false);

		try {

			objPlacesHandler.handleRequest("results", strUrl);

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		// Cast of the raw handler's list to the places it parsed.
		return (ArrayList<Place>) objPlacesHandler.getList();

	} // doInBackground

} // NearbyLocationsTask
