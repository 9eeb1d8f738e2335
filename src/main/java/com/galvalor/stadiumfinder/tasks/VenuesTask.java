/*
 * Finds SeatGeek venues near the device off the UI thread. doInBackground builds the query from
 * the application's stored latitude and longitude and the range saved in preferences, then runs it
 * through VenuesHandler. It returns the parsed list, or null with blnFoundError set once an
 * app-wide error message exists.
 */
package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;
import android.content.Context;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Venue;
import com.galvalor.stadiumfinder.handlers.VenuesHandler;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class VenuesTask extends GalvaLorUtilsTask {

	private static final String TAG = "VenuesTask";

	/**
	 * Also the text masked out of the logged URL, so the log replace only hides it while this
	 * exact value appears in the query.
	 */
	private static final String SEAT_GEEK_CLIENT_ID = "YOUR_SEAT_GEEK_CLIENT_ID";

	private Activity objActivity;

	public VenuesTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

	} // VenuesTask

	/**
	 * Returns the SeatGeek venues within the set range of the device, or null on failure.
	 */
	@Override
	protected ArrayList<Venue> doInBackground(Object... pobjParams) {

		// The range in miles is the one chosen in the settings.
		int intRange = objActivity.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE)
				.getInt("seatGeekRange", ProjectIntegerConstants.API_DEFAULT_RANGE);

		// Each value goes through %s, so a saved range of 25 reads as range=25mi, and latitude and
		// longitude appear exactly as the application returns them.
		String strUrl = String.format("https://api.seatgeek.com/2/venues?client_id=%s&lat=%s&lon=%s&range=%smi&per_page=%s&page=%s",
				SEAT_GEEK_CLIENT_ID,
				StadiumFinderApplication.getInstance().getLatitude(),
				StadiumFinderApplication.getInstance().getLongitude(),
				intRange,
				ProjectIntegerConstants.API_DEFAULT_PER_PAGE,
				ProjectIntegerConstants.API_DEFAULT_PAGE);

		// Keep the client id out of the log
		Utils.Log(TAG, "Venues Query: " + strUrl.replace(SEAT_GEEK_CLIENT_ID, "***"));

		// The "venues" key given here is the same one handleRequest is called with below.
		VenuesHandler objVenuesHandler = new VenuesHandler<>(objActivity, "venues", false);

		try {

			objVenuesHandler.handleRequest("venues", strUrl);

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		// Unchecked cast of the handler's list, reached only when no error message was recorded.
		return (ArrayList<Venue>) objVenuesHandler.getList();

	} // doInBackground

} // VenuesTask
