package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.dao.StadiumsDAO;
import com.galvalor.stadiumfinder.handlers.StadiumsHandler;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class StadiumsTask extends GalvaLorUtilsTask {

	private static final String TAG = "StadiumsTask";

	private Activity objActivity;

	private League objLeague;

	public StadiumsTask(Activity pobjActivity, LoadedListener pobjListener, League pobjLeague, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objLeague = pobjLeague;

	} // StadiumsTask

	/**
	 * Returns the stored stadiums of the league. MainTask stores only league 1's stadiums, so a
	 * league with none stored has them downloaded and stored first. Returns null on failure.
	 */
	@Override
	protected ArrayList<Stadium> doInBackground(Object... pobjParams) {

		StadiumsDAO objStadiumsDAO = new StadiumsDAO(objActivity);

		try {

			objStadiumsDAO.open();

			ArrayList<Stadium> lstStadiums = (ArrayList<Stadium>) objStadiumsDAO.getStadiumsForLeague(objLeague);

			if (lstStadiums.size() > 0) {

				return lstStadiums;

			} // if

			String strUrl = "http://api.example/stadiumfinder/stadiums.php?action=stadiumsForLeague&leagueId="
					+ objLeague.getId();

			Utils.Log(TAG, "No stored stadiums, downloading: " + strUrl);

			StadiumsHandler objStadiumsHandler = new StadiumsHandler<>(objActivity, "stadiums", false);

			try {

				objStadiumsHandler.handleRequest("stadiums", strUrl);

			} catch (Exception pobjException) {

				StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

			} // try

			// StadiumsHandler reports an ERROR_CODE answer through the message, not by throwing.
			if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

				blnFoundError = true;

				return null;

			} // if

			lstStadiums = (ArrayList<Stadium>) objStadiumsHandler.getList();

			objStadiumsDAO.objSQLiteDatabase.beginTransaction();

			for (int i = 0; i < lstStadiums.size(); i++) {

				// New rows are not visited, as in MainTask.loadStadiums.
				lstStadiums.get(i).setVisited("N");
				objStadiumsDAO.createStadium(lstStadiums.get(i));

			} // for

			objStadiumsDAO.objSQLiteDatabase.setTransactionSuccessful();
			objStadiumsDAO.objSQLiteDatabase.endTransaction();

			// Read back for the stored order (team name).
			return (ArrayList<Stadium>) objStadiumsDAO.getStadiumsForLeague(objLeague);

		} finally {

			objStadiumsDAO.close();

		} // try

	} // doInBackground

} // StadiumsTask
