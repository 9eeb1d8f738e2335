package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.dao.LeaguesDAO;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

import java.util.ArrayList;

public class LeaguesTask extends GalvaLorUtilsTask {

	private static final String TAG = "LeaguesTask";

	private Activity objActivity;

	private Country objCountry;

	public LeaguesTask(Activity pobjActivity, LoadedListener pobjListener, Country pobjCountry, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objCountry = pobjCountry;

	} // LeaguesTask

	/**
	 * Returns the stored leagues of the country, or every league when there is no country or it
	 * is the All Countries row.
	 */
	@Override
	protected ArrayList<League> doInBackground(Object... pobjParams) {

		LeaguesDAO objLeaguesDAO = new LeaguesDAO(objActivity);

		try {

			objLeaguesDAO.open();

			if (objCountry == null || objCountry.getId() == ProjectIntegerConstants.ALL_COUNTRIES_CODE) {

				return (ArrayList<League>) objLeaguesDAO.getLeagues();

			} // if

			return (ArrayList<League>) objLeaguesDAO.obtainLeaguesByCountry(objCountry.getId());

		} finally {

			objLeaguesDAO.close();

		} // try

	} // doInBackground

} // LeaguesTask
