package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.handlers.LocalVenuesHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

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

		StadiumFinderApplication.getInstance().setExceptionMessage("");

		blnFoundError = false;

		// A location query, so that each venue carries the distance LocalVenuesHandler needs.
		String strUrl = String.format("https://aviewfrommyseat.com/avf/api/search.php?appkey=%s&lat=%s&long=%s",
				VIEW_FROM_MY_SEAT_APP_KEY,
				StadiumFinderApplication.getInstance().getLatitude(),
				StadiumFinderApplication.getInstance().getLongitude());

		// Keep the application key out of the log
		Utils.Log(TAG, "Local Venues Query: " + strUrl.replace(VIEW_FROM_MY_SEAT_APP_KEY, "***"));

		LocalVenuesHandler objLocalVenuesHandler = new LocalVenuesHandler<>(objActivity, strEndpoint, false);

		try {

			objLocalVenuesHandler.handleRequest(strEndpoint, strUrl);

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

		return (ArrayList<LocalVenue>) objLocalVenuesHandler.getList();

	} // doInBackground

} // LocalVenuesTask
