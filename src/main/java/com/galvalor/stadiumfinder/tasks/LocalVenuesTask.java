/*
 * Fetches seat-view venues near the device off the main thread, handing the request and parsing to
 * LocalVenuesHandler and returning its list. Failures travel through the application-wide
 * exception message: a caught exception becomes message text there, and a non-empty message makes
 * the task set blnFoundError and return null. The latitude and longitude are read from
 * StadiumFinderApplication when the task runs.
 */
package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.handlers.LocalVenuesHandler;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class LocalVenuesTask extends GalvaLorUtilsTask {

	private static final String TAG = "LocalVenuesTask";

	private static final String VIEW_FROM_MY_SEAT_APP_KEY = "YOUR_VIEW_FROM_MY_SEAT_APP_KEY";

	private Activity objActivity;

	private String strEndpoint;

	public LocalVenuesTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		strEndpoint = pstrEndpoint;

	} // LocalVenuesTask

	/**
	 * Returns the seat-view venues near the device, nearest first, or null on failure.
	 */
	@Override
	protected ArrayList<LocalVenue> doInBackground(Object... pobjParams) {

		// A location query, so that each venue carries the distance LocalVenuesHandler needs.
		String strUrl = String.format("https://aviewfrommyseat.com/avf/api/search.php?appkey=%s&lat=%s&long=%s",
				VIEW_FROM_MY_SEAT_APP_KEY,
				StadiumFinderApplication.getInstance().getLatitude(),
				StadiumFinderApplication.getInstance().getLongitude());

		// Keep the application key out of the log
		Utils.Log(TAG, "Local Venues Query: " + strUrl.replace(VIEW_FROM_MY_SEAT_APP_KEY, "***"));

		// The handler gets the same endpoint the task was built with, and the same endpoint is
		// passed again to handleRequest below.
		LocalVenuesHandler objLocalVenuesHandler = new LocalVenuesHandler<>(objActivity, strEndpoint, false);

		try {

			objLocalVenuesHandler.handleRequest(strEndpoint, strUrl);

		} catch (Exception pobjException) {

			// Any failure, network or JSON, is reduced to a message; nothing is rethrown.
			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		// The raw handler returns an untyped list, cast here to the venues LocalVenuesHandler
		// added.
		return (ArrayList<LocalVenue>) objLocalVenuesHandler.getList();

	} // doInBackground

} // LocalVenuesTask
