/*
 * Loads a stadium's seat-view sections off the UI thread. doInBackground hands the stadium to
 * SectionsHandler, then reads back the handler's list. It returns null, with blnFoundError set,
 * when an error message has been recorded app-wide.
 */
package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Section;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.handlers.SectionsHandler;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class SectionsTask extends GalvaLorUtilsTask {

	private static final String TAG = "SectionsTask";

	private Activity objActivity;

	private Stadium objStadium;

	public SectionsTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint, Stadium pobjStadium) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objStadium = pobjStadium;

	} // SectionsTask

	/**
	 * Returns the seat-view sections of the stadium, or null on failure.
	 */
	@Override
	protected ArrayList<Section> doInBackground(Object... pobjParams) {

		SectionsHandler objSectionsHandler = new SectionsHandler(objActivity);

		try {

			// Fills the handler's own list, which getSectionsList below reads, so the two calls
			// must stay in this order.
			objSectionsHandler.getSectionsForStadium(objStadium);

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		// Tests the app-wide message rather than the catch alone, so a message set by anything
		// before this point also fails the task.
		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		return (ArrayList<Section>) objSectionsHandler.getSectionsList();

	} // doInBackground

} // SectionsTask
