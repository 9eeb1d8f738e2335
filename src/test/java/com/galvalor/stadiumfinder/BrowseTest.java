package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.dao.CountriesDAO;
import com.galvalor.stadiumfinder.dao.StadiumsDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Browsing from the home list: a league's stadiums (job 4), a stadium's details and web site (job 5), countries and
 * their leagues (job 10) and favourite countries on the home list (job 11).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class BrowseTest
{
	// Job 4: league 1's stadiums, stored at the first start, listed by team.
	@Test
	public void leagueListsItsStadiums() throws Exception
	{
		MainActivity objMain = startHome();

		StadiumsActivity objStadiums = open(tapRow(objMain, "Premier League"), StadiumsActivity.class);
		String strScreen = Phone.screenText(objStadiums);

		assertTrue(strScreen, strScreen.contains("EPL"));
		assertEquals(10, list(objStadiums).getCount());
		assertTrue(strScreen, strScreen.contains("| Arsenal Emirates Stadium\n  | Brentford Gtech Community Stadium\n"));
	}

	// Job 4 on a large screen: league 2 has no stored stadiums, so they come from the server and are stored; the
	// first one shows in the detail pane, and a tap shows another there.
	@Test
	@Config(qualifiers = "large")
	public void leagueWithoutStoredStadiumsFetchesThemIntoTwoPanes() throws Exception
	{
		MainActivity objMain = startHome();
		Intent objIntent = tapRow(objMain, "EFL Championship");
		League objLeague = objIntent.getParcelableExtra("league");
		assertEquals(0, storedStadiums(objLeague));

		StadiumsActivity objStadiums = open(objIntent, StadiumsActivity.class);
		String strScreen = Phone.screenText(objStadiums);

		assertEquals(5, list(objStadiums).getCount());
		assertEquals(5, storedStadiums(objLeague));
		assertTrue(strScreen, strScreen.contains("| Leeds United Elland Road\n  | Millwall The Den\n"));
		assertTrue(strScreen, strScreen.contains("Leeds United\nStadium:\nElland Road\n"));

		tapRow(objStadiums, "Millwall");
		strScreen = Phone.screenText(objStadiums);
		assertTrue(strScreen, strScreen.contains("Millwall\nStadium:\nThe Den\nCapacity:\n20146\n"));
	}

	// Job 4 without a connection, then with a stadium that the server sends without all its fields: the user is told,
	// and nothing is stored for the league.
	@Test
	public void leagueFetchFailuresStoreNothing() throws Exception
	{
		MainActivity objMain = startHome();
		Intent objIntent = tapRow(objMain, "EFL Championship");
		StadiumsActivity objStadiums = Phone.offline(() -> Robolectric.buildActivity(StadiumsActivity.class, objIntent).setup().get());

		assertEquals(objStadiums.getString(R.string.error_no_internet_connection), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, storedStadiums((League) objIntent.getParcelableExtra("league")));

		ShadowDialog.reset();
		Phone.answering("[{\"STADIUM_CODE\":11,\"LEAGUE_CODE\":2,\"TEAM_NAME\":\"Leeds United\"}]",
				() -> Robolectric.buildActivity(StadiumsActivity.class, objIntent).setup().get());
		assertEquals(objStadiums.getString(R.string.error_api_call_failed), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals(0, storedStadiums((League) objIntent.getParcelableExtra("league")));
	}

	// Job 5: a stadium's details, and its web site in the web view.
	@Test
	public void stadiumShowsItsDetailsAndWebSite() throws Exception
	{
		MainActivity objMain = startHome();
		StadiumsActivity objStadiums = open(tapRow(objMain, "Premier League"), StadiumsActivity.class);

		StadiumActivity objStadium = open(tapRow(objStadiums, "Arsenal"), StadiumActivity.class);
		String strScreen = Phone.screenText(objStadium);

		assertTrue(strScreen, strScreen.contains("Arsenal\nEmirates Stadium\nCapacity:\n60704\nLeague:\nPremier League\n"
				+ "Address:\nHornsey Road, Holloway, London\nN7 7AJ\nTicket office:\nwww.arsenal.com/tickets\nVisit website\nFootball Ground Guide\n"));

		objStadium.findViewById(R.id.txtVisitWebsite).performClick();
		WebViewActivity objWebView = open(shadowOf(objStadium).getNextStartedActivity(), WebViewActivity.class);

		assertEquals("Arsenal", objWebView.getSupportActionBar().getTitle().toString());
		assertEquals("https://www.arsenal.com", shadowOf((WebView) objWebView.findViewById(R.id.galvalorutils_webview)).getLastLoadedUrl());
	}

	// Job 5's rules: no ticket office when the league's flag is N, no Football Ground Guide link without its URL, and
	// "http://" before a web site that has no scheme.
	@Test
	public void stadiumDetailsFollowTheLeagueFlagAndTheSiteScheme() throws Exception
	{
		MainActivity objMain = startHome();
		StadiumsActivity objStadiums = open(tapRow(objMain, "Major League Baseball"), StadiumsActivity.class);
		Intent objIntent = tapRow(objStadiums, "Boston Red Sox");
		// Every site in the stand-in's data has a scheme, so this one is handed on without.
		Stadium objStadium = objIntent.getParcelableExtra("stadium");
		objStadium.setWebSite("www.mlb.com/redsox");
		objIntent.putExtra("stadium", objStadium);

		StadiumActivity objStadiumActivity = open(objIntent, StadiumActivity.class);
		String strScreen = Phone.screenText(objStadiumActivity);

		assertTrue(strScreen, strScreen.contains("Boston Red Sox\nFenway Park\n"));
		assertFalse(strScreen, strScreen.contains("Ticket office:"));
		assertFalse(strScreen, strScreen.contains("Football Ground Guide"));

		objStadiumActivity.findViewById(R.id.txtVisitWebsite).performClick();
		assertEquals("http://www.mlb.com/redsox", shadowOf(objStadiumActivity).getNextStartedActivity().getStringExtra("webviewUrl"));
	}

	// Job 10: countries, one country's leagues, then their stadiums; All Countries lists every league.
	@Test
	public void countryListsItsLeaguesThenStadiums() throws Exception
	{
		MainActivity objMain = startHome();
		objMain.findViewById(R.id.btnCountries).performClick();
		CountriesActivity objCountries = open(shadowOf(objMain).getNextStartedActivity(), CountriesActivity.class);

		String strScreen = Phone.screenText(objCountries);
		assertTrue(strScreen, strScreen.contains("| All Countries\n  | United Kingdom\n  | United States\n  | Spain\n  | Germany\n"));

		LeaguesActivity objLeagues = open(tapRow(objCountries, "Spain"), LeaguesActivity.class);
		strScreen = Phone.screenText(objLeagues);
		assertTrue(strScreen, strScreen.startsWith("[title] Spain\n  | La Liga\n"));
		assertEquals(1, list(objLeagues).getCount());

		StadiumsActivity objStadiums = open(tapRow(objLeagues, "La Liga"), StadiumsActivity.class);
		strScreen = Phone.screenText(objStadiums);
		assertEquals(4, list(objStadiums).getCount());
		assertTrue(strScreen, strScreen.contains("| Real Madrid Estadio Santiago Bernabéu\n"));

		LeaguesActivity objAllLeagues = open(tapRow(objCountries, "All Countries"), LeaguesActivity.class);
		assertEquals(6, list(objAllLeagues).getCount());
	}

	// Jobs 4, 10 and 11 on a turned phone: each list screen keeps the one list fragment it had, showing the list.
	@Test
	public void turnedListScreensKeepOneList() throws Exception
	{
		MainActivity objMain = startHome();
		objMain.findViewById(R.id.btnCountries).performClick();
		Intent objCountries = shadowOf(objMain).getNextStartedActivity();
		Intent objLeagues = tapRow(open(objCountries, CountriesActivity.class), "Spain");
		Intent objStadiums = tapRow(open(objLeagues, LeaguesActivity.class), "La Liga");
		objMain.findViewById(R.id.btnFavoriteCountries).performClick();
		Intent objFavourites = shadowOf(objMain).getNextStartedActivity();

		for (Intent objIntent : new Intent[] {objCountries, objLeagues, objStadiums, objFavourites})
		{
			Activity objTurned = Robolectric.buildActivity(Class.forName(objIntent.getComponent().getClassName()).asSubclass(Activity.class),
					objIntent).setup().recreate().get();
			assertEquals(objTurned.getLocalClassName(), 1, Phone.fragmentsIn(objTurned, R.id.fragment_container));
			shown(objTurned);
		}
	}

	// Job 11: ticked countries are saved, and the home list then shows only their leagues; Save before the countries
	// have loaded saves nothing.
	@Test
	public void favouriteCountriesShapeTheHomeList() throws Exception
	{
		MainActivity objMain = startHome();
		List<Runnable> lstHeldTasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(lstHeldTasks::add);
		objMain.findViewById(R.id.btnFavoriteCountries).performClick();
		FavoriteCountriesActivity objLoading = Robolectric.buildActivity(FavoriteCountriesActivity.class, shadowOf(objMain).getNextStartedActivity()).setup().get();
		shadowOf(objLoading).clickMenuItem(R.id.save);
		assertNull(ShadowToast.getLatestToast());
		ShadowPausedAsyncTask.reset();

		FavoriteCountriesActivity objFavourites = openFavourites(objMain);
		checkBox(objFavourites, "Spain").performClick();
		checkBox(objFavourites, "Germany").performClick();
		// The ticks stay when the list binds its rows anew, as after a scroll
		ListView objList = list(objFavourites);
		for (int intRow = 0; intRow < objList.getChildCount(); intRow++)
		{
			objList.getAdapter().getView(intRow, objList.getChildAt(intRow), objList);
		}
		assertTrue(checkBox(objFavourites, "Spain").isChecked());
		shadowOf(objFavourites).clickMenuItem(R.id.save);

		assertEquals(objFavourites.getString(R.string.info_favorite_countries_updated), ShadowToast.getTextOfLatestToast());
		assertEquals("N Y Y N", storedFavourites(1, 3, 4, 0));

		String strScreen = Phone.screenText(goHome(objFavourites));
		assertTrue(strScreen, strScreen.contains("| Spain\n  | La Liga\n  | Germany\n  | Bundesliga\n"));
		assertFalse(strScreen, strScreen.contains("Premier League"));
	}

	// Job 11: a save keeps an All Countries favourite that the user left ticked, so the home list still shows every
	// league (jobs-and-servers.md A.1 item 9).
	@Test
	public void savingFavouritesKeepsAllCountries() throws Exception
	{
		MainActivity objMain = startHome();
		CountriesDAO objCountriesDAO = new CountriesDAO(objMain);
		objCountriesDAO.open();
		Country objAllCountries = objCountriesDAO.obtainCountry(0);
		objAllCountries.setFavorite("Y");
		objCountriesDAO.updateCountry(objAllCountries);
		objCountriesDAO.close();

		FavoriteCountriesActivity objFavourites = openFavourites(objMain);
		assertTrue(checkBox(objFavourites, "All Countries").isChecked());
		checkBox(objFavourites, "Spain").performClick();
		shadowOf(objFavourites).clickMenuItem(R.id.save);

		assertEquals("Y Y", storedFavourites(0, 3));
		String strScreen = Phone.screenText(goHome(objFavourites));
		assertTrue(strScreen, strScreen.contains("| Premier League\n") && strScreen.contains("| Bundesliga\n"));
	}

	// ****************************************************** Private Methods

	/** The app as the launcher starts it, run until the home list has loaded. */
	private MainActivity startHome() throws Exception
	{
		// The screens' lists are cached app-wide; a fresh start has none.
		StadiumFinderApplication.getInstance().setCountries(null);
		StadiumFinderApplication.getInstance().setLeagues(null);
		StadiumFinderApplication.getInstance().setStadiums(null);
		return Phone.startHome();
	}

	/** Up from the screen, as the user goes home. */
	private MainActivity goHome(Activity pobjActivity) throws Exception
	{
		shadowOf(pobjActivity).clickMenuItem(android.R.id.home);
		return Phone.waitForHome(open(shadowOf(pobjActivity).getNextStartedActivity(), MainActivity.class));
	}

	private FavoriteCountriesActivity openFavourites(MainActivity pobjMain) throws Exception
	{
		pobjMain.findViewById(R.id.btnFavoriteCountries).performClick();
		return open(shadowOf(pobjMain).getNextStartedActivity(), FavoriteCountriesActivity.class);
	}

	/** The screen the intent names, run until its list (if any) has rows. */
	private <T extends Activity> T open(Intent pobjIntent, Class<T> pobjClass) throws Exception
	{
		assertEquals(pobjClass.getName(), pobjIntent.getComponent().getClassName());
		return shown(Robolectric.buildActivity(pobjClass, pobjIntent).setup().get());
	}

	/** The screen, run until its list (if any) has rows. */
	private <T extends Activity> T shown(final T pobjActivity) throws Exception
	{
		Phone.runUntil("the list of " + pobjActivity.getLocalClassName(), new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				return list(pobjActivity) == null || (list(pobjActivity).getAdapter() != null && list(pobjActivity).getCount() > 0);
			}
		});
		return pobjActivity;
	}

	/** The screen's list: a list fragment's, or the home list. */
	private ListView list(Activity pobjActivity)
	{
		View objList = pobjActivity.findViewById(android.R.id.list);
		return (ListView) (objList != null ? objList : pobjActivity.findViewById(R.id.stadiums_fragment));
	}

	/** Taps the first row that shows the text; returns the intent the tap started (null if none). */
	private Intent tapRow(Activity pobjActivity, String pstrText)
	{
		Phone.tapRow(list(pobjActivity), pstrText);
		return shadowOf(pobjActivity).getNextStartedActivity();
	}

	/** The tick box on the shown row of the country. */
	private CheckBox checkBox(Activity pobjActivity, String pstrCountry)
	{
		ListView objList = list(pobjActivity);
		for (int intRow = 0; intRow < objList.getChildCount(); intRow++)
		{
			if (rowText(objList.getChildAt(intRow)).equals(pstrCountry + "|"))
			{
				return (CheckBox) objList.getChildAt(intRow).findViewById(R.id.chkFavorites);
			}
		}
		throw new AssertionError("no row shows " + pstrCountry);
	}

	private String rowText(View pobjView)
	{
		if (pobjView instanceof CheckBox)
		{
			return "";
		}
		if (pobjView instanceof TextView)
		{
			return ((TextView) pobjView).getText() + "|";
		}
		StringBuilder strText = new StringBuilder();
		for (int intChild = 0; pobjView instanceof ViewGroup && intChild < ((ViewGroup) pobjView).getChildCount(); intChild++)
		{
			strText.append(rowText(((ViewGroup) pobjView).getChildAt(intChild)));
		}
		return strText.toString();
	}

	private int storedStadiums(League pobjLeague)
	{
		StadiumsDAO objStadiumsDAO = new StadiumsDAO(StadiumFinderApplication.getInstance());
		objStadiumsDAO.open();
		int intCount = objStadiumsDAO.getStadiumsForLeague(pobjLeague).size();
		objStadiumsDAO.close();
		return intCount;
	}

	/** The stored favourite flags (Y/N) of the countries, in the order given. */
	private String storedFavourites(long... plngIds)
	{
		CountriesDAO objCountriesDAO = new CountriesDAO(StadiumFinderApplication.getInstance());
		objCountriesDAO.open();
		StringBuilder strFlags = new StringBuilder();
		for (long lngId : plngIds)
		{
			strFlags.append(strFlags.length() > 0 ? " " : "").append(objCountriesDAO.obtainCountry(lngId).getFavorite());
		}
		objCountriesDAO.close();
		return strFlags.toString();
	}
}
