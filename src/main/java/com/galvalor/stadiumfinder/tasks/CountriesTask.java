package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.dao.CountriesDAO;

import java.util.ArrayList;

public class CountriesTask extends GalvaLorUtilsTask {

	private static final String TAG = "CountriesTask";

	private Activity objActivity;

	public CountriesTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

	} // CountriesTask

	/**
	 * Returns every stored country ordered by sequence, including the All Countries row (id 0)
	 * that MainTask creates.
	 */
	@Override
	protected ArrayList<Country> doInBackground(Object... pobjParams) {

		CountriesDAO objCountriesDAO = new CountriesDAO(objActivity);

		try {

			objCountriesDAO.open();

			return (ArrayList<Country>) objCountriesDAO.getCountries();

		} finally {

			objCountriesDAO.close();

		} // try

	} // doInBackground

} // CountriesTask
