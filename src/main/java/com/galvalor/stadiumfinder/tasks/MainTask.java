/*
 * Loads the league list for the home screen on a background thread, first refreshing the local
 * countries, leagues and stadiums tables from the web service when they are stale or empty.
 * doInBackground calls refreshTables, which decides from the control row's last refresh date and
 * the table row counts whether doRefresh must run; doRefresh clears leagues and stadiums, then
 * runs loadCountries, loadLeagues and loadStadiums in that order and stops at the first failure.
 * Failures travel as a non-empty application exception message plus the inherited blnFoundError
 * flag, not as thrown exceptions. The leagues to show are then chosen from the favourite countries
 * and the stored current country, grouped under country heading rows, stored on the application
 * and returned to onPostExecute.
 */
package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.classes.Control;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.dao.ControlDAO;
import com.galvalor.stadiumfinder.dao.CountriesDAO;
import com.galvalor.stadiumfinder.dao.LeaguesDAO;
import com.galvalor.stadiumfinder.dao.StadiumsDAO;
import com.galvalor.stadiumfinder.handlers.CountriesHandler;
import com.galvalor.stadiumfinder.handlers.LeaguesHandler;
import com.galvalor.stadiumfinder.handlers.StadiumsHandler;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

/**
 * The helper methods share state through the fields below, so they depend on the order
 * doInBackground calls them in: lstCountries, for one, is replaced by loadCountries and then by
 * the full table read before the id-list builders and getCountryName use it.
 */
public class MainTask extends GalvaLorUtilsTask {

	private static final String TAG = "MainTask";

	private SharedPreferences objStadiumFinderSharedPreferences = null;

	private SharedPreferences.Editor objEditor = null;

	/**
	 * Serves as the context for every DAO, handler and preferences lookup in this task.
	 */
	private Activity objActivity;

	/**
	 * Opened in refreshTables, closed and reopened inside doRefresh; doInBackground's finally
	 * block also closes it when it is non-null.
	 */
	private ControlDAO objControlDAO;

	private String strCurrentCountry;

	private CountriesDAO objCountriesDAO;

	private LeaguesDAO objLeaguesDAO;

	private StadiumsDAO objStadiumsDAO;

	/**
	 * The control row with id 1; its last refresh date decides staleness, and doRefresh overwrites
	 * it with the current time after a complete refresh.
	 */
	private Control objControl;

	/**
	 * Holds the fetched countries inside loadCountries, then every stored country from
	 * doInBackground onward.
	 */
	private ArrayList<Country> lstCountries;

	/**
	 * Leagues in display order before the country heading rows are inserted.
	 */
	private ArrayList<League> lstLeaguesWork;

	private ArrayList<League> lstCurrentLocationLeagues;

	private ArrayList<League> lstNotCurrentLocationLeagues;

	/**
	 * Set to the fetched leagues inside loadLeagues, then rebuilt as the final display list with
	 * heading rows; this is what doInBackground returns.
	 */
	private ArrayList<League> lstLeagues;

	private Country objCountry;

	private ArrayList<Stadium> lstStadiums;

	/**
	 * Created in refreshTables and reused by doRefresh, so the date written back has the same
	 * pattern the next run parses.
	 */
	private SimpleDateFormat objDateFormat;

	private StringBuilder strFavoriteCountries;

	/**
	 * Set true only by getFavoriteCountries when the All Countries row is a favourite; nothing
	 * here sets it back to false.
	 */
	private boolean blnAllCountries = false;

	private boolean blnHasFavorites = false;

	private boolean blnRefresh;

	/**
	 * True when the countries table was empty at refresh time; loadCountries then adds the All
	 * Countries row and restores favourites from the default preferences.
	 */
	private boolean blnNoCountries = false;

	/**
	 * Whether any stored country has the current ISO code; without one, the current-location split
	 * is skipped and all leagues are shown.
	 */
	private boolean blnCountryExists = false;

	private long lngCountriesRowCount = 0;

	/**
	 * Script name used in the leagues URL and passed to the leagues handler.
	 */
	private String strEndpoint;

	/**
	 * ISO code of the current location, read once per run from the preferences, with GB when none
	 * is stored.
	 */
	private String strCurrentCountryCode;

	public MainTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		strEndpoint = pstrEndpoint;

	} // MainTask

	@Override
	protected ArrayList<League> doInBackground(Object... pobjParams) {

		// Cleared first because every load step detects failure by this message being non-empty; a
		// message left from an earlier run would make the first check fail at once.
		GalvaLorUtilsApplication.getInstance().setExceptionMessage("");

		blnFoundError = false;

		try {

			// A ParseException from the stored refresh date skips everything below and lands in
			// the catch, so the method then returns lstLeagues while it is still null, since the
			// parse happens before any load.
			refreshTables();

			if (blnFoundError) {

				// The finally block still closes the open DAOs, and the null result makes
				// onPostExecute clear the loading flag.
				return null;

			}

			objLeaguesDAO = new LeaguesDAO(objActivity);
			objLeaguesDAO.open();
			objCountriesDAO = new CountriesDAO(objActivity);
			objCountriesDAO.open();

			objStadiumFinderSharedPreferences = objActivity.getSharedPreferences("StadiumFinderPreferences",
					Context.MODE_PRIVATE);
			// Read once for the whole run: a location fix stored meanwhile would otherwise leave the
			// current-location list below without a country, and its query without ids.
			strCurrentCountryCode = objStadiumFinderSharedPreferences.getString("currentCountry", "GB");
			// Used only as an existence test; the next statement replaces the list with every
			// stored country.
			lstCountries = objCountriesDAO.obtainCountriesByISOCountryCode(
					strCurrentCountryCode);
			if (lstCountries.size() == 0) {

				blnCountryExists = false;

			} else {

				blnCountryExists = true;

			}

			lstCountries = (ArrayList<Country>) objCountriesDAO.getCountries();
			// Called here only for its side effects: it sets blnAllCountries and blnHasFavorites
			// before the branch below. It is called again further down to get the id list, and it
			// rebuilds strFavoriteCountries from the same lstCountries each time.
			getFavoriteCountries();

			// If there are any favorites then display those only
			if (blnAllCountries) { // All Countries selected

				// A favourite All Countries row wins even when single countries are favourites
				// too, because this test comes before blnHasFavorites.
				lstLeaguesWork = (ArrayList<League>) objLeaguesDAO.getLeagues();

			} else {

				if (blnHasFavorites) {

					// The id list, such as (3,8), selects only leagues of the favourite countries.
					lstLeaguesWork = (ArrayList<League>) objLeaguesDAO.getLeaguesList(getFavoriteCountries());

				} else {

					if (!blnCountryExists) {

						// No stored country matches the current ISO code, so there is nothing to
						// put first and every league is shown.
						lstLeaguesWork = (ArrayList<League>) objLeaguesDAO.getLeagues();

					} else {

						// Leagues of the current country are gathered first so they head the list;
						// the other countries' leagues are fetched separately for the optional
						// second part.
						lstCurrentLocationLeagues = (ArrayList<League>) objLeaguesDAO
								.getLeaguesList(getCurrentLocationCountries());

						lstNotCurrentLocationLeagues = (ArrayList<League>) objLeaguesDAO
								.getLeaguesList(getNotCurrentLocationCountries());

						lstLeaguesWork = new ArrayList<League>();

						for (int i = 0; i < lstCurrentLocationLeagues.size(); i++) {

							lstLeaguesWork.add(lstCurrentLocationLeagues.get(i));

						}

						// A missing preference counts as true, so by default the other countries'
						// leagues follow those of the current country.
						if (objActivity.getSharedPreferences("StadiumFinderPreferences",
								Context.MODE_PRIVATE).getBoolean("showAllCountries", true)) {

							for (int i = 0; i < lstNotCurrentLocationLeagues.size(); i++) {

								lstLeaguesWork.add(lstNotCurrentLocationLeagues.get(i));

							}

						} // if

					} // if

				} // if

			} // if

			// Starting at 0 gives the first league a heading unless its country code is itself 0.
			long lngPreviousCountryCode = 0L;

			lstLeagues = new ArrayList<League>();

			for (int i = 0; i < lstLeaguesWork.size(); i++) {

				// A heading is added whenever the country code differs from the previous league's,
				// so codes 5,5,7 give heading 5, two leagues, heading 7, one league; a country
				// whose leagues are not adjacent would get a second heading.
				if (lngPreviousCountryCode != lstLeaguesWork.get(i).getCountryCode()) {

					// Heading rows are League objects marked by id 0, carrying the country name as
					// their name.
					League objLeague = new League();

					objLeague.setId(0);
					// getCountryName returns an empty string when the country is not stored, which
					// gives a blank heading.
					objLeague.setName(getCountryName(lstLeaguesWork.get(i).getCountryCode()));

					lstLeagues.add(objLeague);

				} // if

				lstLeagues.add(lstLeaguesWork.get(i));

				lngPreviousCountryCode = lstLeaguesWork.get(i).getCountryCode();

			} // for

			// The finished list is kept on the application instance as well as being returned.
			StadiumFinderApplication.getInstance().setMainLeagues(lstLeagues);

		} catch (ParseException e) {

			// Only ParseException is caught here; failures inside the load steps are already
			// turned into messages there.
			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_date_parse_exception));

		} finally {

			// Each DAO is closed only if it was created; any DAO that an early return or exception
			// kept from being created is still null.
			if (objControlDAO != null) {

				objControlDAO.close();

			}

			if (objCountriesDAO != null) {

				objCountriesDAO.close();

			}

			if (objLeaguesDAO != null) {

				objLeaguesDAO.close();

			}

			if (objStadiumsDAO != null) {

				objStadiumsDAO.close();

			}

		} // try

		return lstLeagues;

	} // doInBackground

	// A failed load hands no list to onLoaded, so the loading flag is cleared here; the home
	// screen's next onResume then starts the load again.
	@Override
	protected void onPostExecute(ArrayList<?> plstResult) {

		if (plstResult == null) {

			StadiumFinderApplication.getInstance().setLoading(false);

		}

		super.onPostExecute(plstResult);

	} // onPostExecute

	/**
	 * Decides whether the cached tables need reloading and runs doRefresh if so; throws
	 * ParseException when the stored refresh date does not match the pattern.
	 */
	private void refreshTables() throws ParseException {

		Utils.Log(TAG, "*******************Refresh*******************");

		objDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		Calendar calCurrentMinusDay = Calendar.getInstance();

		// Adding the threshold in days to now gives the cutoff; a refresh is due when the cutoff
		// is after the last refresh, so a negative threshold of n days makes data older than n
		// days stale.
		calCurrentMinusDay.add(Calendar.DATE, ProjectIntegerConstants.DATA_REFRESH_THRESHOLD);

		Utils.Log(TAG, "Current Date Time - Refresh Threshold: " + objDateFormat.format(calCurrentMinusDay.getTime()));

		objControlDAO = new ControlDAO(objActivity);
		objControlDAO.open();
		objControl = objControlDAO.obtainControl(1);

		Calendar calLastRefreshDate = Calendar.getInstance();

		calLastRefreshDate.setTime(objDateFormat.parse(objControl.getLastRefreshDate()));

		Utils.Log(TAG, "Last Refresh Date: " + objDateFormat.format(calLastRefreshDate.getTime()));

		blnRefresh = false;

		// With the cutoff three days ago and the last refresh five days ago, after() is true and a
		// refresh runs; with the last refresh one day ago it does not.
		if (calCurrentMinusDay.after(calLastRefreshDate)) {

			blnRefresh = true;

		} // if

		// An empty countries table forces a refresh and tells loadCountries to create the All
		// Countries row and restore favourites.
		if (objControlDAO.getRowCount("countries") == 0L) {

			blnNoCountries = true;
			blnRefresh = true;

		} else {

			blnNoCountries = false;

		} // if

		// An empty leagues or stadiums table also forces a refresh, which covers a run that failed
		// after doRefresh had already cleared them.
		if (objControlDAO.getRowCount("leagues") == 0L) {

			blnRefresh = true;

		} // if

		if (objControlDAO.getRowCount("stadiums") == 0L) {

			blnRefresh = true;

		} // if

		if (blnRefresh) {

			Utils.Log(TAG, "Refresh required");

			doRefresh();

			if (blnFoundError) {

				return;

			} // if

		} else {

			Utils.Log(TAG, "Refresh not required");

		} // if

		// Row counts are read again after any refresh; only the countries count is kept.
		lngCountriesRowCount = objControlDAO.getRowCount("countries");
		objControlDAO.getRowCount("leagues");
		objControlDAO.getRowCount("stadiums");

	} // refreshTables

	private void doRefresh() {

		// Countries are not deleted: loadCountries only inserts ids not yet stored, so existing
		// rows keep their favourite flags.
		objControlDAO.objSQLiteDatabase.beginTransaction();
		objControlDAO.deleteFromTable("leagues", objControlDAO.objSQLiteDatabase);
		objControlDAO.deleteFromTable("stadiums", objControlDAO.objSQLiteDatabase);
		objControlDAO.objSQLiteDatabase.setTransactionSuccessful();
		objControlDAO.objSQLiteDatabase.endTransaction();
		// Each load opens its own DAO, so the control DAO is closed here and reopened only to
		// write the new date.
		objControlDAO.close();

		// Each load returns at the first error, so the refresh date below is written only when all
		// three succeed, and a failed refresh is retried on the next run.
		loadCountries();

		if (blnFoundError) {

			return;

		} // if

		loadLeagues();

		if (blnFoundError) {

			return;

		} // if

		loadStadiums();

		if (blnFoundError) {

			return;

		} // if

		Utils.Log(TAG, "Update refresh Date");

		Calendar calCurrentTime = Calendar.getInstance();

		objControlDAO = new ControlDAO(objActivity);
		objControlDAO.open();
		objControlDAO.objSQLiteDatabase.beginTransaction();
		// Written with objDateFormat so the next refreshTables can parse it.
		objControl.setLastRefreshDate(objDateFormat.format(calCurrentTime.getTime()));
		objControlDAO.updateControl(objControl);
		objControlDAO.objSQLiteDatabase.setTransactionSuccessful();
		objControlDAO.objSQLiteDatabase.endTransaction();
		objControlDAO.close();

	} // doRefresh

	private void loadCountries() {

		StringBuilder strUrl = new StringBuilder();

		strUrl.append("http://api.example/stadiumfinder/");
		// replaceAll fills the %s placeholder, giving countries.php?action=countries after the
		// base path.
		strUrl.append("%s.php?".replaceAll("%s", "countries"));
		strUrl.append("action=%s".replaceAll("%s", "countries"));

		CountriesHandler objCountriesHandler = new CountriesHandler<>(objActivity, "countries", false);

		try {

			objCountriesHandler.handleRequest("countries", strUrl.toString());

		} catch (IOException e) {

			// Every failure becomes an exception message; the catch-all stores the exception's own
			// message.
			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_no_internet_connection));

		} catch (InterruptedException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_interrupted_exception));

		} catch (JSONException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_api_call_failed));

		} catch (ParseException e) {

			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_date_parse_exception));

		} catch (Exception pobjException) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(pobjException.getMessage());

		} // try

		// Failure is detected from the message rather than from which catch ran, which is why
		// doInBackground clears it first.
		if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return;

		} // if

		// The fetched list replaces lstCountries until doInBackground reloads it from the table.
		lstCountries = (ArrayList<Country>) objCountriesHandler.getList();

		objCountriesDAO = new CountriesDAO(objActivity);
		objCountriesDAO.open();

		// All inserts and favourite updates share one transaction, committed at the end of the
		// method.
		objCountriesDAO.objSQLiteDatabase.beginTransaction();
		Country objCountry;

		// Create the All Countries entry
		if (blnNoCountries) {

			// Added only when the table was empty, so the row is created once, with sequence 0, an
			// empty ISO code and favourite N.
			objCountry = new Country();
			objCountry.setId(ProjectIntegerConstants.ALL_COUNTRIES_CODE);
			objCountry.setName(objResources.getString(R.string.text_all_countries));
			objCountry.setISOCountryCode("");
			objCountry.setDefaultLeagueCode(0);
			objCountry.setSequence(0);
			objCountry.setImageUrl("");
			objCountry.setFavorite("N");
			objCountriesDAO.createCountry(objCountry);

		} // if

		for (int i = 0; i < lstCountries.size(); i++) {

			// Countries already stored are left untouched, keeping their favourite flags across
			// refreshes; new rows get their position in the fetched list as sequence.
			if (!objCountriesDAO.isCountryExists(lstCountries.get(i).getId())) {

				objCountry = new Country();
				objCountry.setId(lstCountries.get(i).getId());
				objCountry.setName(lstCountries.get(i).getName());
				objCountry.setISOCountryCode(lstCountries.get(i).getISOCountryCode());
				objCountry.setDefaultLeagueCode(lstCountries.get(i).getDefaultLeagueCode());
				objCountry.setSequence(i);
				objCountry.setImageUrl(lstCountries.get(i).getImageUrl());
				objCountry.setFavorite("N");
				objCountriesDAO.createCountry(objCountry);

			} // if

		} // for

		if (blnNoCountries) {

			// The saved selection is read only when the countries table was empty, so favourites
			// are restored into fresh rows and never overwrite flags already stored.
			SharedPreferences objSharedPreferences = PreferenceManager.getDefaultSharedPreferences(objActivity);
			String strSelectedCountries = objSharedPreferences.getString("SelectedCountries", "");
			Utils.Log(TAG, "Selected countries: " + strSelectedCountries);

			if (!strSelectedCountries.isEmpty()) {

				Utils.Log(TAG, "Setting favorite countries");

				// The text alternates id and flag tokens; ALL,N,12,Y,15,N marks only country 12,
				// since ALL and 15 are followed by N and the flag tokens themselves are skipped.
				String[] strResults = strSelectedCountries.split(",");

				// On an id or ALL token the next token is read as its flag, so an id must never be
				// the last token.
				for (int intCount = 0; intCount < strResults.length; intCount++) {

					if (strResults[intCount].equalsIgnoreCase(",")) {

						continue;

					} else if (strResults[intCount].equalsIgnoreCase("N")) {

						continue;

					} else if (strResults[intCount].equalsIgnoreCase("Y")) {

						continue;

					} else if (strResults[intCount].equalsIgnoreCase("ALL")) {

						// ALL stands for the All Countries row, which is fetched by its constant
						// id rather than parsed as a number.
						if (strResults[intCount + 1].equalsIgnoreCase("Y")) {

							objCountry = objCountriesDAO.obtainCountry(ProjectIntegerConstants.ALL_COUNTRIES_CODE);

							if (objCountry == null) {

								continue;

							} // if

							Utils.Log(TAG, "Setting All Countries as Favorite");

							objCountry.setFavorite("Y");
							objCountriesDAO.updateCountry(objCountry);

						} // if

					} else {

						if (strResults[intCount + 1].equalsIgnoreCase("Y")) {

							// Any other token must be a numeric id for Long.parseLong; an id with
							// no stored country is skipped.
							objCountry = objCountriesDAO.obtainCountry(Long.parseLong(strResults[intCount]));

							if (objCountry == null) {

								continue;

							} // if

							Utils.Log(TAG, "Setting " + objCountry.getName() + " as Favorite");

							objCountry.setFavorite("Y");
							objCountriesDAO.updateCountry(objCountry);

						} // if

					} // if

				} // for

			} // if

		} // if

		objCountriesDAO.objSQLiteDatabase.setTransactionSuccessful();
		objCountriesDAO.objSQLiteDatabase.endTransaction();
		objCountriesDAO.close();

	} // loadCountries

	private void loadLeagues() {

		StringBuilder strUrl = new StringBuilder();

		strUrl.append("http://api.example/stadiumfinder/");
		// The script name comes from strEndpoint, so an endpoint of leagues gives
		// leagues.php?action=leagues after the base path.
		strUrl.append("%s.php?".replaceAll("%s", strEndpoint));
		strUrl.append("action=%s".replaceAll("%s", "leagues"));

		LeaguesHandler objLeaguesHandler = new LeaguesHandler<>(objActivity, "leagues", false);

		try {

			objLeaguesHandler.handleRequest(strEndpoint, strUrl.toString());

		} catch (IOException e) {

			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_no_internet_connection));

		} catch (InterruptedException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_interrupted_exception));

		} catch (JSONException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_api_call_failed));

		} catch (ParseException e) {

			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_date_parse_exception));

		} catch (Exception pobjException) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(pobjException.getMessage());

		} // try

		if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return;

		} // if

		// The fetched leagues land in lstLeagues, the same field doInBackground later rebuilds as
		// the display list.
		lstLeagues = (ArrayList<League>) objLeaguesHandler.getList();

		objLeaguesDAO = new LeaguesDAO(objActivity);
		objLeaguesDAO.open();

		// doRefresh emptied the leagues table, so every fetched league is inserted as a new row
		// inside one transaction.
		objLeaguesDAO.objSQLiteDatabase.beginTransaction();
		League objLeague;

		for (int i = 0; i < lstLeagues.size(); i++) {

			objLeague = new League();
			objLeague.setId(lstLeagues.get(i).getId());
			objLeague.setName(lstLeagues.get(i).getName());
			objLeague.setShortName(lstLeagues.get(i).getShortName());
			objLeague.setCoordsFromPostcode(lstLeagues.get(i).getCoordsFromPostcode());
			objLeague.setSearchString(lstLeagues.get(i).getSearchString());
			objLeague.setIsLive(lstLeagues.get(i).getIsLive());
			objLeague.setSequence(lstLeagues.get(i).getSequence());
			objLeague.setCountryCode(lstLeagues.get(i).getCountryCode());
			objLeague.setShowTicketOffice(lstLeagues.get(i).getShowTicketOffice());
			objLeague.setImageUrl(lstLeagues.get(i).getImageUrl());
			objLeaguesDAO.createLeague(objLeague);

		} // for

		objLeaguesDAO.objSQLiteDatabase.setTransactionSuccessful();
		objLeaguesDAO.objSQLiteDatabase.endTransaction();
		objLeaguesDAO.close();

	} // loadLeagues

	private void loadStadiums() {

		StringBuilder strUrl = new StringBuilder();

		strUrl.append("http://api.example/stadiumfinder/");
		strUrl.append("%s.php?".replaceAll("%s", "stadiums"));
		strUrl.append("action=%s".replaceAll("%s", "stadiumsForLeague"));
		strUrl.append("&");
		// leagueId is fixed at 1, giving stadiums.php?action=stadiumsForLeague&leagueId=1 after
		// the base path.
		strUrl.append("leagueId=%s".replaceAll("%s", String.valueOf(1)));

		StadiumsHandler objStadiumsHandler = new StadiumsHandler<>(objActivity, "stadiums", false);

		try {

			objStadiumsHandler.handleRequest("stadiums", strUrl.toString());

		} catch (IOException e) {

			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_no_internet_connection));

		} catch (InterruptedException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_interrupted_exception));

		} catch (JSONException e) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_api_call_failed));

		} catch (ParseException e) {

			GalvaLorUtilsApplication.getInstance()
					.setExceptionMessage(objResources.getString(R.string.error_date_parse_exception));

		} catch (Exception pobjException) {

			GalvaLorUtilsApplication.getInstance().setExceptionMessage(pobjException.getMessage());

		} // try

		if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return;

		} // if

		lstStadiums = (ArrayList<Stadium>) objStadiumsHandler.getList();

		objStadiumsDAO = new StadiumsDAO(objActivity);
		objStadiumsDAO.open();

		objStadiumsDAO.objSQLiteDatabase.beginTransaction();
		Stadium objStadium;

		// doRefresh emptied the stadiums table and each row is stored with visited N, so every
		// stadium starts as not visited after a refresh.
		for (int i = 0; i < lstStadiums.size(); i++) {

			objStadium = new Stadium();
			objStadium.setId(lstStadiums.get(i).getId());
			objStadium.setLeagueCode(lstStadiums.get(i).getLeagueCode());
			objStadium.setTeamName(lstStadiums.get(i).getTeamName());
			objStadium.setStadiumName(lstStadiums.get(i).getStadiumName());
			objStadium.setAddress1(lstStadiums.get(i).getAddress1());
			objStadium.setAddress2(lstStadiums.get(i).getAddress2());
			objStadium.setAddress3(lstStadiums.get(i).getAddress3());
			objStadium.setAddress4(lstStadiums.get(i).getAddress4());
			objStadium.setPostcode(lstStadiums.get(i).getPostcode());
			objStadium.setLatitude(lstStadiums.get(i).getLatitude());
			objStadium.setLongitude(lstStadiums.get(i).getLongitude());
			objStadium.setWebSite(lstStadiums.get(i).getWebSite());
			objStadium.setTicketOffice(lstStadiums.get(i).getTicketOffice());
			objStadium.setCapacity(lstStadiums.get(i).getCapacity());
			objStadium.setImageUrl(lstStadiums.get(i).getImageUrl());
			objStadium.setFggUrl(lstStadiums.get(i).getFggUrl());
			objStadium.setVisited("N");
			objStadiumsDAO.createStadium(objStadium);

		} // for

		objStadiumsDAO.objSQLiteDatabase.setTransactionSuccessful();
		objStadiumsDAO.objSQLiteDatabase.endTransaction();
		objStadiumsDAO.close();

	} // loadStadiums

	/**
	 * Method to get the Countries that have been defined as favourites.
	 */
	private String getFavoriteCountries() {

		// Favourites 3 and 8 give (3,8); with none the result is empty and blnHasFavorites keeps
		// its value.
		strFavoriteCountries = new StringBuilder();

		boolean blnFirst = true;

		for (int i = 0; i < lstCountries.size(); i++) {

			Country objCountry = lstCountries.get(i);

			// A favourite All Countries row stops the scan; doInBackground tests blnAllCountries
			// first, so the id text is then not used.
			if (objCountry.getId() == ProjectIntegerConstants.ALL_COUNTRIES_CODE && objCountry.isFavorite()) {

				blnAllCountries = true;
				break;

			} else if (objCountry.getId() != ProjectIntegerConstants.ALL_COUNTRIES_CODE && objCountry.isFavorite()) {

				if (blnFirst) {

					strFavoriteCountries.append("(");
					strFavoriteCountries.append(objCountry.getId());
					blnHasFavorites = true;
					blnFirst = false;

				} else {

					strFavoriteCountries.append(",");
					strFavoriteCountries.append(objCountry.getId());

				} // if

			} // if

		} // for

		if (blnHasFavorites) {

			strFavoriteCountries.append(")");

		} // if

		return strFavoriteCountries.toString();

	} // getFavoriteCountries

	/**
	 * Method to populate the String Builder object with Countries that are based on the location that the device has obtained dependent on
	 * which Country is set as the current location.
	 */
	private String getCurrentLocationCountries() {

		StringBuilder strCurrentLocationCountries = new StringBuilder();

		// Builds a list of ids in the form (id1,id2,...)
		boolean blnFirst = true;
		boolean blnHasCountry = false;

		// Check if any country is based on the current location
		for (int i = 0; i < lstCountries.size(); i++) {

			// Writes the shared objCountry field as it scans.
			objCountry = lstCountries.get(i);

			// Case-insensitive match against the code read in doInBackground; the All Countries
			// row is also excluded by its id.
			if (objCountry.getISOCountryCode().equalsIgnoreCase(strCurrentCountryCode)) {

				if (objCountry.getId() != ProjectIntegerConstants.ALL_COUNTRIES_CODE) {

					blnHasCountry = true;

					if (blnFirst) {

						strCurrentLocationCountries.append("(");
						strCurrentLocationCountries.append(objCountry.getId());
						blnFirst = false;

					} else {

						strCurrentLocationCountries.append(",");
						strCurrentLocationCountries.append(objCountry.getId());

					} // if

				} // if

			} // if

		} // for

		// The result is empty when no country matches; doInBackground calls this only when
		// blnCountryExists is true.
		if (blnHasCountry) {

			strCurrentLocationCountries.append(")");

		} // if

		return strCurrentLocationCountries.toString();

	} // getCurrentLocationCountries

	/**
	 * Method to populate the String Builder object with Countries that are not based on the location that the device has obtained.
	 */
	private String getNotCurrentLocationCountries() {

		StringBuilder strNotCurrentLocationCountries = new StringBuilder();

		// Builds a list of ids in the form (id1,id2,...)
		boolean blnFirst = true;
		boolean blnHasCountry = false;

		// Check if any country is not based on the current location
		for (int i = 0; i < lstCountries.size(); i++) {

			objCountry = lstCountries.get(i);

			// The complement of getCurrentLocationCountries among the real countries: with code GB
			// and countries GB=1, FR=2, DE=3 this gives (2,3).
			if (!objCountry.getISOCountryCode().equalsIgnoreCase(strCurrentCountryCode)) {

				if (objCountry.getId() != ProjectIntegerConstants.ALL_COUNTRIES_CODE) {

					blnHasCountry = true;

					if (blnFirst) {

						strNotCurrentLocationCountries.append("(");
						strNotCurrentLocationCountries.append(objCountry.getId());
						blnFirst = false;

					} else {

						strNotCurrentLocationCountries.append(",");
						strNotCurrentLocationCountries.append(objCountry.getId());

					} // if

				} // if

			} // if

		} // for

		// The result is empty when every real country has the current code.
		if (blnHasCountry) {

			strNotCurrentLocationCountries.append(")");

		} // if

		return strNotCurrentLocationCountries.toString();

	} // getNotCurrentLocationCountries

	/**
	 * Method to get the Country name for the section headings of the league list.
	 */
	private String getCountryName(long plngId) {

		// Linear search over lstCountries, which by now holds every stored country; an absent id
		// yields an empty name.
		for (int i = 0; i < lstCountries.size(); i++) {

			if (plngId == lstCountries.get(i).getId()) {

				return lstCountries.get(i).getName();

			}

		} // for

		return "";

	} // getCountryName

} // MainTask
