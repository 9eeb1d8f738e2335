package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Place;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.handlers.PlacesHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

public class NearbyLocationsTask extends GalvaLorUtilsTask {

	private static final String TAG = "NearbyLocationsTask";

	private static final String GOOGLE_PLACES_API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

	private Activity objActivity;

	private Stadium objStadium;

	private String strType;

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

		StadiumFinderApplication.getInstance().setExceptionMessage("");

		blnFoundError = false;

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

		} catch (IOException e) {

			StadiumFinderApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_no_internet_connection));

		} catch (InterruptedException e) {

			StadiumFinderApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_interrupted_exception));

		} catch (JSONException e) {

			StadiumFinderApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_api_call_failed));

		} catch (ParseException e) {

			StadiumFinderApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_date_parse_exception));

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(pobjException.getMessage());

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		return (ArrayList<Place>) objPlacesHandler.getList();

	} // doInBackground

} // NearbyLocationsTask
